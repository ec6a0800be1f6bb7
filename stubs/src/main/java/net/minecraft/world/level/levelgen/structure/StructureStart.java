// Stand-in for the host.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(new BoundingBox(0, 0, 0, 0, 0, 0));

    private final BoundingBox box;

    public StructureStart(BoundingBox box) {
        this.box = box;
    }

    public BoundingBox m_73601_() {
        return box;
    }
}
