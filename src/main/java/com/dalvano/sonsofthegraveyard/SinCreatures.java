/*
 * A mob counts as a sin creature when its entity type's registry key uses the sons_of_sins
 * namespace. A type with no key does not count.
 */
package com.dalvano.sonsofthegraveyard;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

public final class SinCreatures {
    private static final String SONS_OF_SINS_NAMESPACE = "sons_of_sins";

    private SinCreatures() {}

    public static boolean isSinCreature(Mob mob) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_());
        return id != null && id.m_135827_().equals(SONS_OF_SINS_NAMESPACE);
    }
}
