// Stand-in for the host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final Map<ResourceKey<Structure>, List<StructureStart>> starts = new HashMap<>();

    /**
     * Minecraft has no such method; its starts come from world generation.
     */
    public void addStart(ResourceLocation structure, BoundingBox box) {
        starts.computeIfAbsent(ResourceKey.m_135785_(Registries.f_256944_, structure), key -> new ArrayList<>())
                .add(new StructureStart(box));
    }

    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> structure) {
        for (StructureStart start : starts.getOrDefault(structure, List.of())) {
            if (start.m_73601_().contains(pos)) return start;
        }
        return StructureStart.f_73561_;
    }
}
