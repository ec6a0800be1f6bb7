/*
 * Declares a deferred register of sound events under the mod id with two entries, combat_music and
 * whispers. Each entry is built from a location whose path equals its registry name. The entries
 * exist only after register attaches the deferred register to the mod event bus, which the mod
 * constructor does.
 */
package com.dalvano.sonsofthegraveyard;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, SonsOfTheGraveyard.MODID);

    public static final RegistryObject<SoundEvent> COMBAT_MUSIC = SOUND_EVENTS.register(
            "combat_music",
            () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath(SonsOfTheGraveyard.MODID, "combat_music")));

    public static final RegistryObject<SoundEvent> WHISPERS = SOUND_EVENTS.register(
            "whispers",
            () -> SoundEvent.m_262824_(
                    ResourceLocation.fromNamespaceAndPath(SonsOfTheGraveyard.MODID, "whispers")));

    private ModSounds() {}

    public static void register(IEventBus modEventBus) {
        SOUND_EVENTS.register(modEventBus);
    }
}
