/*
 * Connects the dread gauge to Forge's capability system. The interface type is registered, each
 * player entity gets its own fresh provider under CapabilityDread.ID, and when a player entity is
 * cloned the old gauge is copied into the new one.
 */
package com.dalvano.sonsofthegraveyard.capability;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class DreadCapabilityHandler {

    private DreadCapabilityHandler() {
    }

    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerDreadCapability.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Every other entity type returns here, so only players ever carry the gauge.
        if (!(event.getObject() instanceof Player)) {
            return;
        }
        PlayerDreadCapabilityProvider provider = new PlayerDreadCapabilityProvider();
        event.addCapability(CapabilityDread.ID, provider);
        // Ties the provider's invalidate() to the entity's capability teardown.
        event.addListener(provider::invalidate);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // The host has already torn down the old player's capabilities: revive them for the copy,
        // then tear them down again. Otherwise the new player keeps a fresh gauge.
        event.getOriginal().reviveCaps();
        // If either player lacks the capability, nothing is copied.
        event.getOriginal().getCapability(CapabilityDread.DREAD).ifPresent(oldDread ->
                event.getEntity().getCapability(CapabilityDread.DREAD)
                        .ifPresent(newDread -> newDread.copyFrom(oldDread)));
        event.getOriginal().invalidateCaps();
    }
}
