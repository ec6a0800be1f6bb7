package com.dalvano.sonsofthegraveyard.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Attached to each player by DreadCapabilityHandler. Holds that player's one gauge, hands it out
 * for CapabilityDread.DREAD only, and saves it with the player.
 */
public class PlayerDreadCapabilityProvider implements ICapabilitySerializable<CompoundTag> {

    private final PlayerDreadCapabilityImpl dread = new PlayerDreadCapabilityImpl();
    private LazyOptional<PlayerDreadCapability> handle = LazyOptional.of(() -> dread);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return cap == CapabilityDread.DREAD ? handle.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return dread.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        dread.deserializeNBT(tag);
    }

    /**
     * Ends the handle given out so far; a fresh one serves the gauge if the host revives the player's
     * capabilities (on respawn).
     */
    public void invalidate() {
        handle.invalidate();
        handle = LazyOptional.of(() -> dread);
    }
}
