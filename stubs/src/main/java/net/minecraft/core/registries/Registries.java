// Stand-in for the host.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public class Registries {
    /**
     * Its registry part is null, unlike Minecraft.
     */
    public static final ResourceKey<Structure> f_256944_ =
            new ResourceKey<>(null, ResourceLocation.parse("worldgen/structure"));
}
