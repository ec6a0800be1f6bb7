/*
 * Per-player dread state: a float gauge plus a set of visited structure positions packed into
 * longs.
 */
package com.dalvano.sonsofthegraveyard.capability;

public interface PlayerDreadCapability {

    float getDread();

    void setDread(float dread);

    boolean hasVisitedStructure(long packedStructurePos);

    void markStructureVisited(long packedStructurePos);

    void reset();

    void copyFrom(PlayerDreadCapability other);
}
