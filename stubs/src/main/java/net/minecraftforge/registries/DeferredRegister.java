// Stand-in for the host.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * register(bus) ignores the bus and runs every supplier at once; Forge waits for the registry
 * event on that bus.
 */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>();
        ResourceLocation key = ResourceLocation.fromNamespaceAndPath(modid, name);
        entries.add(() -> {
            object.value = supplier.get();
            registry.register(key, object.value);
        });
        return object;
    }

    public void register(IEventBus bus) {
        // The host fills the registries as soon as the mod hands its register over.
        entries.forEach(Runnable::run);
    }
}
