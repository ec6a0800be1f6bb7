/*
 * Holds the gauge as a plain float, stored as given with no clamping, and the visited positions as
 * a set of boxed longs. reset() clears both, copyFrom() overwrites both, and the NBT methods
 * round-trip both under the "dread" and "visited_structures" keys.
 */
package com.dalvano.sonsofthegraveyard.capability;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;

/**
 * Default/simple implementation — stores the dread value and a set of already
 * visited structures (packed longs, so the same structure isn't counted twice),
 * both persisted to NBT.
 */
public class PlayerDreadCapabilityImpl implements PlayerDreadCapability {

    private float dread;
    private final Set<Long> visitedStructures = new HashSet<>();

    @Override
    public float getDread() {
        return dread;
    }

    @Override
    public void setDread(float dread) {
        this.dread = dread;
    }

    @Override
    public boolean hasVisitedStructure(long packedStructurePos) {
        return visitedStructures.contains(packedStructurePos);
    }

    @Override
    public void markStructureVisited(long packedStructurePos) {
        visitedStructures.add(packedStructurePos);
    }

    @Override
    public void reset() {
        dread = 0.0f;
        visitedStructures.clear();
    }

    @Override
    public void copyFrom(PlayerDreadCapability other) {
        // Only another PlayerDreadCapabilityImpl is copied from; any other implementation leaves
        // this instance unchanged.
        if (other instanceof PlayerDreadCapabilityImpl impl) {
            this.dread = impl.dread;
            // Clearing first makes the copy replace, rather than merge with, positions already
            // marked on the new player.
            this.visitedStructures.clear();
            this.visitedStructures.addAll(impl.visitedStructures);
        }
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("dread", dread);

        // The array is sized from the set and filled in the set's iteration order, which carries
        // no meaning because loading rebuilds a set.
        long[] visited = new long[visitedStructures.size()];
        int i = 0;
        for (long pos : visitedStructures) {
            visited[i++] = pos;
        }
        tag.m_128388_("visited_structures", visited);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        dread = tag.m_128457_("dread");
        // Cleared before loading, so the stored positions replace what is in memory instead of
        // adding to it.
        visitedStructures.clear();
        for (long pos : tag.m_128467_("visited_structures")) {
            visitedStructures.add(pos);
        }
    }
}
