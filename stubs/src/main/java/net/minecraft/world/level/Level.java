// Stand-in for the host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = new RandomSource();
    private final int groundHeight;
    private long gameTime;

    public Level(int groundHeight) {
        this.groundHeight = groundHeight;
    }

    public void tick() {
        gameTime++;
    }

    public void addFreshEntity(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        if (!entity.isRemoved()) entities.add(entity);
    }

    public boolean m_5776_() {
        return false;
    }

    public RandomSource m_213780_() {
        return random;
    }

    public long m_46467_() {
        return gameTime;
    }

    /**
     * Every column and heightmap type gives the fixed ground height here, unlike the game.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return groundHeight;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box.contains(e.m_20185_(), e.m_20186_(), e.m_20189_())).toList();
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        ClientboundSoundPacket packet = new ClientboundSoundPacket(Holder.m_205709_(sound), source,
                pos.x() + 0.5D, pos.y() + 0.5D, pos.z() + 0.5D, volume, pitch, random.m_188505_());
        // Each ServerPlayer but except gets the packet whatever its distance; the game sends only
        // to players in hearing range.
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && player != except) player.f_8906_.m_9829_(packet);
        }
    }
}
