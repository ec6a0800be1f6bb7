/*
 * Base for the JUnit tests. Reading ExampleServer.DISPATCHER starts the mod once per run, and each
 * test instance builds its own ServerLevel(60). set() records each config value's setting from
 * before the test, so restoreConfig puts it back after every test.
 */
package com.dalvano.sonsofthegraveyard;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;

import org.junit.jupiter.api.AfterEach;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The mod started once, as the example starts it; each test gets a new level, and the config
 * values it sets are put back afterwards.
 */
abstract class ModTest {
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = ExampleServer.DISPATCHER;

    final ServerLevel level = new ServerLevel(60);
    private final Map<ForgeConfigSpec.ConfigValue<?>, Runnable> restore = new HashMap<>();

    <T> void set(ForgeConfigSpec.ConfigValue<T> value, T setting) {
        T old = value.get();
        // putIfAbsent keeps the first old value, so setting MIN to 10 and later to 50 still
        // restores the value from before the test.
        restore.putIfAbsent(value, () -> value.set(old));
        value.set(setting);
    }

    @AfterEach
    void restoreConfig() {
        restore.values().forEach(Runnable::run);
    }

    Mob spawn(String type, MobSpawnType spawnType) {
        return (Mob) ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(type))
                .m_262496_(level, new BlockPos(0, 64, 5), spawnType);
    }
}
