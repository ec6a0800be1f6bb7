/*
 * Checks how the mod treats sin creatures: combat music sent on a creature's first hit and stopped
 * on its death, removal of pool creatures summoned by ritual, and a mixin helper that unmounts a
 * rider. Creatures come from ModTest.spawn at (0, 64, 5) in a fresh level. Sounds are read from
 * each player's recorded packets.
 */
package com.dalvano.sonsofthegraveyard;

import static com.dalvano.sonsofthegraveyard.ExampleServer.join;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.List;

import com.dalvano.sonsofthegraveyard.mixin.SinStopRidingFixMixin;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

class SinCreatureTest extends ModTest {

    @Test
    void combatMusicPlaysOnTheFirstHitAndStopsNearbyOnDeath() {
        // Steve stands 5 blocks from the spawn point and Alex 100 blocks away. Two hurt events
        // must send Steve one music packet, and the death event must add a HOSTILE stop packet for
        // that sound as his second packet. Alex gets no stop packet.
        ServerPlayer steve = join(level, "Steve");
        steve.setPos(0.0D, 64.0D, 0.0D);
        ServerPlayer alex = join(level, "Alex");
        alex.setPos(100.0D, 64.0D, 0.0D);
        Mob sin = spawn("sons_of_sins:curse", MobSpawnType.EVENT);
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(steve, new DamageSource(sin)));
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(steve, new DamageSource(sin)));
        assertEquals(1, steve.f_8906_.sent.size());
        assertEquals("sons_of_the_graveyard:combat_music",
                ((ClientboundSoundPacket) steve.f_8906_.sent.get(0)).sound().value().location().toString());

        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(sin));
        assertEquals(new ClientboundStopSoundPacket(ResourceLocation.parse("sons_of_the_graveyard:combat_music"), SoundSource.HOSTILE),
                steve.f_8906_.sent.get(1));
        assertTrue(alex.f_8906_.sent.stream().noneMatch(ClientboundStopSoundPacket.class::isInstance));
    }

    @Test
    void theRitualGuardRemovesOnlySummonedSinCreatures() {
        // The zombie type is registered so a summoned creature outside the pool can be spawned.
        // Only the first summoned curse must vanish; the event-spawned curse, the summoned zombie
        // and a curse summoned with NEUTRALIZE_RITUAL off all stay.
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse("minecraft:zombie"), new EntityType<Mob>(Mob::new));
        spawn("sons_of_sins:curse", MobSpawnType.MOB_SUMMONED);
        Mob payback = spawn("sons_of_sins:curse", MobSpawnType.EVENT);
        Mob zombie = spawn("minecraft:zombie", MobSpawnType.MOB_SUMMONED);
        set(SonsOfTheGraveyardConfig.NEUTRALIZE_RITUAL, false);
        Mob allowed = spawn("sons_of_sins:curse", MobSpawnType.MOB_SUMMONED);
        assertEquals(List.of(payback, zombie, allowed), level.entities);
    }

    @Test
    void theStopRidingGuardSkipsANullRider() throws Exception {
        Method guard = SinStopRidingFixMixin.class.getDeclaredMethod("cryptic_life$safeStopRiding", Entity.class);
        guard.setAccessible(true);
        // The (Object) cast passes one null argument. A bare null would be taken as a null
        // argument array, and reflection rejects calling this one-parameter method with no
        // arguments.
        guard.invoke(null, (Object) null);
        Mob rider = spawn("sons_of_sins:curse", MobSpawnType.EVENT);
        rider.startRiding(spawn("sons_of_sins:blud", MobSpawnType.EVENT));
        // With a real rider, the helper leaves it with no vehicle.
        guard.invoke(null, rider);
        assertNull(rider.getVehicle());
    }
}
