// Stand-in for the host.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private final UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private final AttachCapabilitiesEvent<Entity> capabilities;
    private double x, y, z;
    private Vec3 look = new Vec3(0.0D, 0.0D, 1.0D);
    private Entity vehicle;
    private boolean removed;
    private boolean capsValid = true;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        capabilities = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(capabilities);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setLook(Vec3 look) {
        this.look = look;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20154_() {
        return look;
    }

    /**
     * Every entity gets a fixed box 0.6 wide and 1.8 tall above its feet, unlike the game, where
     * the size comes from the entity type.
     */
    public AABB m_20191_() {
        return new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
        level.entities.remove(this);
        invalidateCaps();
    }

    public void invalidateCaps() {
        capsValid = false;
        capabilities.getListeners().forEach(Runnable::run);
    }

    public void reviveCaps() {
        capsValid = true;
    }

    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public void m_8127_() {
        vehicle = null;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.getCapabilities().values()) {
            LazyOptional<T> found = provider.getCapability(capability, side);
            if (found.resolve().isPresent()) return found;
        }
        return LazyOptional.empty();
    }
}
