/*
 * Drives the mod through ExampleServer's helpers, which post the host's tick, clone and command
 * events, and checks what each event leaves in the dread gauge: structure rolls, tier warnings as
 * chat lines and sound packets, the creature spawned at the threshold, saving and respawn, and the
 * dread command. Each test gets a fresh level from ModTest and shares the mod started once through
 * DISPATCHER. Config changes go through set(), so they are put back after the test. Tests that
 * need exact numbers pin DREAD_PER_STRUCTURE_MIN and MAX to one value, so each check adds exactly
 * that much.
 */
package com.dalvano.sonsofthegraveyard;

import static com.dalvano.sonsofthegraveyard.ExampleServer.dread;
import static com.dalvano.sonsofthegraveyard.ExampleServer.join;
import static com.dalvano.sonsofthegraveyard.ExampleServer.standIn;
import static com.dalvano.sonsofthegraveyard.ExampleServer.tick;
import static com.dalvano.sonsofthegraveyard.ExampleServer.walkInto;
import static com.dalvano.sonsofthegraveyard.SonsOfTheGraveyardConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.dalvano.sonsofthegraveyard.capability.CapabilityDread;
import com.dalvano.sonsofthegraveyard.capability.PlayerDreadCapability;
import com.dalvano.sonsofthegraveyard.capability.PlayerDreadCapabilityProvider;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

class DreadGaugeTest extends ModTest {

    /**
     * A joined player starts at 0, while a mob spawned through ModTest.spawn resolves no gauge at
     * all. Both sounds must be the very objects registered under their ids.
     */
    @Test
    void startGivesPlayersAGaugeAndRegistersTheSounds() {
        assertTrue(CapabilityDread.DREAD.isRegistered());
        assertEquals(0.0F, dread(join(level, "Steve")).getDread());
        assertTrue(spawn("sons_of_sins:curse", MobSpawnType.EVENT).getCapability(CapabilityDread.DREAD).resolve().isEmpty());
        assertSame(ModSounds.WHISPERS.get(), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("sons_of_the_graveyard:whispers")));
        assertSame(ModSounds.COMBAT_MUSIC.get(), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("sons_of_the_graveyard:combat_music")));
    }

    /**
     * START-phase events alone, without the level tick, must not run a check even after a full
     * interval, because checks come from tick(), which also posts END. After the first roll,
     * another interval in the same crypt and a check in village_plains must both leave the gauge
     * unchanged.
     */
    @Test
    void aWhitelistedStructureRaisesDreadOnceOnEndTicks() {
        ServerPlayer steve = join(level, "Steve");
        standIn(steve, "graveyard:crypt", 0);
        int interval = STRUCTURE_CHECK_INTERVAL_TICKS.get();
        for (int i = 0; i < interval; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, steve));
        }
        assertEquals(0.0F, dread(steve).getDread());

        tick(steve, interval);
        float first = dread(steve).getDread();
        // With the config untouched, the roll must lie in 5 to 20 inclusive.
        assertTrue(first >= 5.0F && first <= 20.0F, "rolled " + first);
        tick(steve, interval);
        walkInto(steve, "minecraft:village_plains", 100);
        assertEquals(first, dread(steve).getDread());
    }

    /**
     * The interval count restarts after each check, and walkInto's check lands on its last tick,
     * so the next check needs a full interval more. With an interval of 20, 19 ticks leave dread
     * unchanged and the 20th raises it.
     */
    @Test
    void eachCheckWaitsAFullIntervalAgain() {
        ServerPlayer steve = join(level, "Steve");
        walkInto(steve, "graveyard:crypt", 0);
        float first = dread(steve).getDread();
        standIn(steve, "graveyard:altar", 100);
        tick(steve, STRUCTURE_CHECK_INTERVAL_TICKS.get() - 1);
        assertEquals(first, dread(steve).getDread());
        tick(steve, 1);
        assertTrue(dread(steve).getDread() > first);
    }

    /**
     * With MIN and MAX both 10, each check adds exactly 10: 20 becomes 30, crossing the lowest
     * mark and sending whispers plus one warning to Steve only.
     */
    @Test
    void crossingATierWarnsThatPlayerAloneOnce() {
        set(DREAD_PER_STRUCTURE_MIN, 10.0);
        set(DREAD_PER_STRUCTURE_MAX, 10.0);
        set(TIER_3_SOUND, "sons_of_the_graveyard:combat_music");
        ServerPlayer steve = join(level, "Steve");
        ServerPlayer alex = join(level, "Alex");
        dread(steve).setDread(20.0F);
        walkInto(steve, "graveyard:crypt", 0);
        assertWarned(steve, "sons_of_the_graveyard:whispers");
        // Alex is in the same level but gets neither chat nor packets.
        assertTrue(alex.chat.isEmpty() && alex.f_8906_.sent.isEmpty());

        // 30 to 80 passes the 50 and 75 marks: only the third tier plays.
        set(DREAD_PER_STRUCTURE_MIN, 50.0);
        set(DREAD_PER_STRUCTURE_MAX, 50.0);
        walkInto(steve, "graveyard:altar", 100);
        assertWarned(steve, "sons_of_the_graveyard:combat_music");

        set(TIER_1_SOUND, "sons_of_the_graveyard:missing");
        set(DREAD_PER_STRUCTURE_MIN, 10.0);
        set(DREAD_PER_STRUCTURE_MAX, 10.0);
        // Back at 20, the ruins check crosses the lowest mark again. TIER_1_SOUND now names an
        // unregistered id, so the chat warning still arrives but no sound packet is sent.
        dread(steve).setDread(20.0F);
        walkInto(steve, "graveyard:ruins", 200);
        assertEquals(1, steve.chat.size());
        assertTrue(steve.f_8906_.sent.isEmpty());
    }

    /**
     * Needs exactly one packet, for the given sound, and one chat line matching the key
     * message.sons_of_the_graveyard.warning. plus a digit from 1 to 4. Both lists are then
     * emptied, so a later call in the same test sees only new output.
     */
    private static void assertWarned(ServerPlayer player, String sound) {
        assertEquals(1, player.f_8906_.sent.size());
        assertEquals(sound, ((ClientboundSoundPacket) player.f_8906_.sent.get(0)).sound().value().location().toString());
        assertEquals(1, player.chat.size());
        assertTrue(player.chat.get(0).getString().matches("message\\.sons_of_the_graveyard\\.warning\\.[1-4]"));
        player.chat.clear();
        player.f_8906_.sent.clear();
    }

    /**
     * Dread 95 plus a fixed 10 reaches the threshold during the crypt check.
     */
    @Test
    void reachingTheThresholdSpawnsACreatureBehindThePlayer() {
        set(DREAD_PER_STRUCTURE_MIN, 10.0);
        set(DREAD_PER_STRUCTURE_MAX, 10.0);
        ServerPlayer steve = join(level, "Steve");
        // Steve looks along +x from (10.5, 64, 10.5), so the creature must land at block (2, 60,
        // 10), which is at lower x than him.
        steve.setLook(new Vec3(1.0D, 0.5D, 0.0D));
        dread(steve).setDread(95.0F);
        walkInto(steve, "graveyard:crypt", 0);

        // Index 0 is Steve, added by join, and the creature is the next entity.
        Mob creature = (Mob) level.entities.get(1);
        assertTrue(SIN_CREATURE_POOL.get().contains(ForgeRegistries.ENTITY_TYPES.getKey(creature.m_6095_()).toString()));
        assertEquals(new BlockPos(2, 60, 10), creature.m_20183_());
        assertTrue(creature.isPersistenceRequired());
        assertSame(steve, creature.getTarget());
        assertEquals("message.sons_of_the_graveyard.dread_payback", steve.actionBar.get(0).getString());
        assertEquals(0.0F, dread(steve).getDread());

        set(RESET_DREAD_ON_SPAWN, false);
        dread(steve).setDread(95.0F);
        walkInto(steve, "graveyard:altar", 100);
        // With RESET_DREAD_ON_SPAWN off, a second creature joins Steve and the first, and 95 + 10
        // is held at 100.
        assertEquals(3, level.entities.size());
        assertEquals(100.0F, dread(steve).getDread());
    }

    /**
     * Both an empty pool and a pool whose only id has no registered type leave the gauge held at
     * 100 (95 + 10, capped), spawn nothing and send no action-bar line. Entity types are
     * registered from the pool at start, before this test sets it.
     */
    @Test
    void withNoCreatureToSpawnDreadWaitsAtTheThreshold() {
        set(DREAD_PER_STRUCTURE_MIN, 10.0);
        set(DREAD_PER_STRUCTURE_MAX, 10.0);
        ServerPlayer steve = join(level, "Steve");
        int x = 0;
        for (List<String> pool : List.of(List.<String>of(), List.of("sons_of_sins:nobody"))) {
            set(SIN_CREATURE_POOL, pool);
            dread(steve).setDread(95.0F);
            // x becomes 100, then 200, so each round meets a crypt at a new place rather than the
            // one already counted.
            walkInto(steve, "graveyard:crypt", x += 100);
            assertEquals(100.0F, dread(steve).getDread());
        }
        assertEquals(List.of(steve), level.entities);
        assertTrue(steve.actionBar.isEmpty());
    }

    /**
     * The provider's CompoundTag round trip must keep both 42 and visited start 7. The Clone event
     * must then carry them from the removed player to a new one.
     */
    @Test
    void theGaugeSurvivesSavesAndRespawn() {
        PlayerDreadCapabilityProvider saved = new PlayerDreadCapabilityProvider();
        PlayerDreadCapability gauge = saved.getCapability(CapabilityDread.DREAD).resolve().orElseThrow();
        gauge.setDread(42.0F);
        gauge.markStructureVisited(7L);
        PlayerDreadCapabilityProvider loaded = new PlayerDreadCapabilityProvider();
        loaded.deserializeNBT(saved.serializeNBT());
        PlayerDreadCapability back = loaded.getCapability(CapabilityDread.DREAD).resolve().orElseThrow();
        assertEquals(42.0F, back.getDread());
        assertTrue(back.hasVisitedStructure(7L));

        ServerPlayer original = join(level, "Steve");
        dread(original).copyFrom(back);
        original.m_146870_(); // on respawn the host removes the dead player, tearing down its capabilities, first
        // This player is built without join, so it is not added to the level.
        ServerPlayer respawned = new ServerPlayer(level, "Steve");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, original));
        assertEquals(42.0F, dread(respawned).getDread());
        assertTrue(dread(respawned).hasVisitedStructure(7L));
    }

    /**
     * An op source at permission 2 gets one reply each from set, get and reset. Reset also forgets
     * visited starts.
     */
    @Test
    void theDreadCommandSetsGetsAndResetsForOpsOnly() throws CommandSyntaxException {
        ServerPlayer steve = join(level, "Steve");
        List<String> replies = new ArrayList<>();
        CommandSourceStack op = new CommandSourceStack(level, 2, reply -> replies.add(reply.getString()));
        DISPATCHER.execute("dread set Steve 40", op);
        DISPATCHER.execute("dread get Steve", op);
        // Reply 0 is from set, so reply 1 is from get.
        assertTrue(replies.get(1).endsWith("dread: 40.0"), replies.get(1));
        dread(steve).markStructureVisited(7L);
        DISPATCHER.execute("dread reset Steve", op);
        assertEquals(0.0F, dread(steve).getDread());
        assertFalse(dread(steve).hasVisitedStructure(7L));

        // These failing lines throw and add no reply: -1 is below the float argument's minimum,
        // Alex never joined, and a permission-0 source fails the command's requirement, so no root
        // node matches.
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("dread set Steve -1", op));
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("dread get Alex", op));
        CommandSourceStack player = new CommandSourceStack(level, 0, reply -> replies.add(reply.getString()));
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("dread get Steve", player));
        assertEquals(3, replies.size());
    }
}
