// Stand-in for the host.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType spawnType) {
        T entity = factory.apply(this, level);
        entity.setPos(pos.x() + 0.5D, pos.y(), pos.z() + 0.5D);
        if (entity instanceof Mob mob) mob.spawnType = spawnType;
        level.addFreshEntity(entity);
        return entity;
    }
}
