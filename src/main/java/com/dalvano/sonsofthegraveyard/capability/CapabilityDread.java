package com.dalvano.sonsofthegraveyard.capability;

import com.dalvano.sonsofthegraveyard.SonsOfTheGraveyard;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

/**
 * The player's Dread gauge capability — carried over to the new player entity
 * on clone by DreadCapabilityHandler.
 */
public final class CapabilityDread {

    /**
     * Resolved by type through the token. It stays empty until PlayerDreadCapability is
     * registered.
     */
    public static final Capability<PlayerDreadCapability> DREAD =
            CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Key under which the dread provider is attached to each player entity.
     */
    public static final ResourceLocation ID =
            ResourceLocation.fromNamespaceAndPath(SonsOfTheGraveyard.MODID, "dread");

    private CapabilityDread() {
    }
}
