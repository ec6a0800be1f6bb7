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
    private final LazyOptional<PlayerDreadCapability> handle = LazyOptional.of(() -> dread);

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

    public void invalidate() {
        handle.invalidate();
    }
}
