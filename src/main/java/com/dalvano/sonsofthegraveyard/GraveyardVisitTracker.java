/*
 * Counts each server player's ticks and, every configured interval, checks whether the player
 * stands inside any whitelisted structure. Each structure start counts once per player, through a
 * long key the capability remembers. A first visit adds a random dread increment capped at the
 * spawn threshold. Crossing a tier mark sends a private warning sound and a random translated
 * message. Reaching the threshold spawns a random creature from the configured pool behind the
 * player and sends an action-bar message. The tick counter map is static, so one map serves every
 * player.
 */
package com.dalvano.sonsofthegraveyard;

import com.dalvano.sonsofthegraveyard.capability.CapabilityDread;
import com.dalvano.sonsofthegraveyard.capability.PlayerDreadCapability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class GraveyardVisitTracker {
    // Each message is a full translatable component, resolved against the active
    // language at send time. One is picked at random.
    private static final String[] WARNING_MESSAGE_KEYS = {
            "message.sons_of_the_graveyard.warning.1",
            "message.sons_of_the_graveyard.warning.2",
            "message.sons_of_the_graveyard.warning.3",
            "message.sons_of_the_graveyard.warning.4"
    };

    /**
     * Ticks since each player's last structure check, keyed by player UUID. It is reset to 0 after
     * every check.
     */
    private static final Map<UUID, Integer> tickCounters = new HashMap<>();

    private GraveyardVisitTracker() {}

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so each game tick adds one to the counter rather than two.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        int interval = SonsOfTheGraveyardConfig.STRUCTURE_CHECK_INTERVAL_TICKS.get();
        // merge stores 1 for a player seen for the first time and otherwise adds 1. With an
        // interval of 20, the check runs on the 20th tick, the counter goes back to 0, and the
        // next check comes 20 ticks later. An interval of 1 or less checks every tick.
        int counter = tickCounters.merge(player.m_20148_(), 1, Integer::sum);
        if (counter < interval) return;
        tickCounters.put(player.m_20148_(), 0);
        // The counter is reset even when the capability is absent, so such players are simply
        // skipped each interval.
        player.getCapability(CapabilityDread.DREAD).ifPresent(capability -> checkStructures(player, capability));
    }

    /**
     * Every whitelisted id is tested against the player's block position, so standing in several
     * new whitelisted structures at once counts each of them in one check.
     */
    private static void checkStructures(ServerPlayer player, PlayerDreadCapability dread) {
        ServerLevel level = player.m_284548_();
        BlockPos pos = player.m_20183_();
        for (String rawId : SonsOfTheGraveyardConfig.STRUCTURE_WHITELIST.get()) {
            ResourceKey<Structure> key = ResourceKey.m_135785_(Registries.f_256944_, ResourceLocation.parse(rawId));
            StructureStart start = level.m_215010_().m_220488_(pos, key);
            if (start == StructureStart.f_73561_) continue;
            // Visits are recorded by this single long taken from the structure start, not by
            // structure id.
            long structureKey = start.m_73601_().m_162394_().m_121878_();
            if (dread.hasVisitedStructure(structureKey)) continue;
            onNewStructureVisited(player, level, dread, structureKey);
        }
    }

    /**
     * The structure is marked before dread changes, so it can never add dread twice. Example:
     * previous 8, threshold 10, increment 3.4 gives min(10, 11.4) = 10. Tier crossings are then
     * judged from 8 to 10, and the payback fires because 10 >= 10.
     */
    private static void onNewStructureVisited(ServerPlayer player, ServerLevel level, PlayerDreadCapability dread, long structureKey) {
        dread.markStructureVisited(structureKey);
        float previousDread = dread.getDread();
        float threshold = SonsOfTheGraveyardConfig.SPAWN_THRESHOLD.get().floatValue();
        float increment = rollDreadIncrement(level);
        float newDread = Math.min(threshold, previousDread + increment);
        dread.setDread(newDread);

        playTierWarningIfCrossed(player, previousDread, newDread, threshold);

        if (newDread >= threshold) {
            triggerPayback(player, level, dread);
        }
    }

    /**
     * If max is not above min, the increment is exactly min. Otherwise the random roll scales the
     * span: min 1, max 3 and a roll of 0.25 give 1 + 0.25 * 2 = 1.5.
     */
    private static float rollDreadIncrement(ServerLevel level) {
        float min = SonsOfTheGraveyardConfig.DREAD_PER_STRUCTURE_MIN.get().floatValue();
        float max = SonsOfTheGraveyardConfig.DREAD_PER_STRUCTURE_MAX.get().floatValue();
        if (max <= min) return min;
        return min + level.m_213780_().m_188501_() * (max - min);
    }

    /**
     * Tier 3 is tested first, so when one increment crosses several marks only the first matching
     * branch plays, and at most one warning goes out per visit. Example: threshold 10 with
     * fractions 0.25, 0.5 and 0.75 gives marks 2.5, 5 and 7.5. Going from 2 to 8 crosses all
     * three, but only the tier 3 sound plays.
     */
    private static void playTierWarningIfCrossed(ServerPlayer player, float previousDread, float newDread, float threshold) {
        float tier3Mark = threshold * SonsOfTheGraveyardConfig.TIER_3_FRACTION.get().floatValue();
        float tier2Mark = threshold * SonsOfTheGraveyardConfig.TIER_2_FRACTION.get().floatValue();
        float tier1Mark = threshold * SonsOfTheGraveyardConfig.TIER_1_FRACTION.get().floatValue();

        String soundId;
        if (previousDread < tier3Mark && newDread >= tier3Mark) {
            soundId = SonsOfTheGraveyardConfig.TIER_3_SOUND.get();
        } else if (previousDread < tier2Mark && newDread >= tier2Mark) {
            soundId = SonsOfTheGraveyardConfig.TIER_2_SOUND.get();
        } else if (previousDread < tier1Mark && newDread >= tier1Mark) {
            soundId = SonsOfTheGraveyardConfig.TIER_1_SOUND.get();
        } else {
            // No mark was crossed by this increment, so neither a sound nor a message is sent.
            return;
        }

        // Server-authoritative: send a packet only this player receives, so other
        // players never hear the warning.
        playPersonalSound(player, soundId);

        // Random pick from the 4-line pool. Translatable component resolves against
        // the player's active language at send time.
        String warningKey = WARNING_MESSAGE_KEYS[player.m_9236_().m_213780_().m_188503_(WARNING_MESSAGE_KEYS.length)];
        // The message is sent even when playPersonalSound returned early for an unregistered sound
        // id.
        player.m_213846_(Component.m_237115_(warningKey));
    }

    /**
     * An id with no registered sound plays nothing. The packet is placed at the player's block
     * coordinates at send time, with volume and pitch 1 and a fresh random seed.
     */
    private static void playPersonalSound(ServerPlayer player, String soundId) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse(soundId));
        if (sound == null) return;
        BlockPos pos = player.m_20183_();
        ClientboundSoundPacket packet = new ClientboundSoundPacket(
                Holder.m_205709_(sound),
                SoundSource.AMBIENT,
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                1.0F, 1.0F,
                player.m_9236_().m_213780_().m_188505_()
        );
        player.f_8906_.m_9829_(packet);
    }

    /**
     * Picks one entity id uniformly from the pool. An empty pool or an unregistered id returns
     * before anything spawns, the message is sent or dread is reset, so the gauge stays at the
     * threshold.
     */
    private static void triggerPayback(ServerPlayer player, ServerLevel level, PlayerDreadCapability dread) {
        List<? extends String> pool = SonsOfTheGraveyardConfig.SIN_CREATURE_POOL.get();
        if (pool.isEmpty()) return;
        String chosenId = pool.get(level.m_213780_().m_188503_(pool.size()));
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(chosenId));
        if (type == null) return;

        BlockPos spawnPos = findSpawnPositionBehindPlayer(level, player);
        // If this yields no Mob, or nothing at all, the instanceof test fails, but the message and
        // the optional reset below still run.
        Entity spawned = type.m_262496_(level, spawnPos, MobSpawnType.EVENT);

        // Keep the creature from despawning and aim it at the player.
        if (spawned instanceof Mob mob) {
            mob.m_21530_();
            mob.m_6710_(player);
        }

        // Action-bar message tells the player their dread caught up with them;
        // dread is reset only if the config asks for it.
        player.m_5661_(
                Component.m_237115_("message.sons_of_the_graveyard.dread_payback"),
                true);
        // With reset off, dread stays at the threshold, so every later new structure visit
        // triggers another payback without any tier sound.
        if (SonsOfTheGraveyardConfig.RESET_DREAD_ON_SPAWN.get()) {
            dread.reset();
        }
    }

    /**
     * Flattens the look vector onto x and z, negates it, normalizes it, and steps the configured
     * distance. Example: looking along +x with distance 5 at x = 100.3 gives x = floor(95.3) = 95.
     * Y comes from the MOTION_BLOCKING_NO_LEAVES heightmap at that column.
     */
    private static BlockPos findSpawnPositionBehindPlayer(ServerLevel level, ServerPlayer player) {
        double distance = SonsOfTheGraveyardConfig.SPAWN_DISTANCE_BEHIND_PLAYER.get();
        Vec3 look = player.m_20154_();
        Vec3 behind = new Vec3(-look.f_82479_, 0.0D, -look.f_82481_).m_82541_();
        int x = (int) Math.floor(player.m_20185_() + behind.f_82479_ * distance);
        int z = (int) Math.floor(player.m_20189_() + behind.f_82481_ * distance);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new BlockPos(x, y, z);
    }
}
