package com.dalvano.sonsofthegraveyard;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class SinCombatMusic {
    // Tracks which sin creatures are actively engaged in combat and the game time
    // of their latest hit. Used to decide when to fire the stop-sound packet on
    // death.
    private static final Map<UUID, Long> activeCombats = new HashMap<>();

    private SinCombatMusic() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Music is keyed to the Mob from the damage source, not to the entity being hurt.
        if (!(event.getSource().m_7639_() instanceof Mob mob)) return;
        if (!SinCreatures.isSinCreature(mob)) return;

        ServerLevel level = (ServerLevel) mob.m_9236_();
        boolean alreadyInCombat = activeCombats.containsKey(mob.m_20148_());
        activeCombats.put(mob.m_20148_(), level.m_46467_());

        // Play the sound on first hit only. Subsequent hits within the combat
        // session don't re-trigger.
        if (alreadyInCombat) return;

        // If the sound id is unknown, the creature is still recorded, so its death still sends a
        // stop packet (unless the id is not a valid resource id: then nothing played or stops).
        SoundEvent sound = resolveConfiguredSound(SonsOfTheGraveyardConfig.COMBAT_MUSIC_SOUND.get());
        if (sound == null) return;
        level.m_5594_(null, mob.m_20183_(), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!SinCreatures.isSinCreature(mob)) return;
        // Only creatures recorded by onLivingHurt send a stop. Entries are removed only on death,
        // so creatures that leave any other way stay in the map.
        if (activeCombats.remove(mob.m_20148_()) == null) return;
        if (mob.m_9236_().m_5776_()) return;
        // Send a stop-sound packet to nearby clients so the combat music
        // ends with the fight.
        ResourceLocation soundId = ResourceLocation.m_135820_(SonsOfTheGraveyardConfig.COMBAT_MUSIC_SOUND.get());
        if (soundId == null) return;
        ClientboundStopSoundPacket stopPacket =
                new ClientboundStopSoundPacket(soundId, SoundSource.HOSTILE);
        double radius = SonsOfTheGraveyardConfig.COMBAT_MUSIC_STOP_RADIUS.get();
        ServerLevel level = (ServerLevel) mob.m_9236_();
        // Only players found within COMBAT_MUSIC_STOP_RADIUS around the creature get the stop
        // packet.
        for (ServerPlayer nearby : level.m_45976_(ServerPlayer.class, mob.m_20191_().m_82400_(radius))) {
            nearby.f_8906_.m_9829_(stopPacket);
        }
    }

    /**
     * Callers treat a null result as no sound to play. An id that is not a valid resource id is no
     * sound either.
     */
    private static SoundEvent resolveConfiguredSound(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        return location == null ? null : ForgeRegistries.SOUND_EVENTS.getValue(location);
    }
}
