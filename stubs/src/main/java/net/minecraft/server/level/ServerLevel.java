// Stand-in for the host.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level {
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(int groundHeight) {
        super(groundHeight);
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }
}
