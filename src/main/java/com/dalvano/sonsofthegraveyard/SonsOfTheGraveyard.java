/*
 * Mod entry point. It registers the common config spec and adds capability registration and the
 * sound register to the mod event bus. It then registers five handler classes on the Forge event
 * bus.
 */
package com.dalvano.sonsofthegraveyard;

import com.dalvano.sonsofthegraveyard.capability.DreadCapabilityHandler;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// The value here should match an entry in the META-INF/mods.toml file
@Mod(SonsOfTheGraveyard.MODID)
public class SonsOfTheGraveyard
{
    public static final String MODID = "sons_of_the_graveyard";

    public SonsOfTheGraveyard(FMLJavaModLoadingContext context)
    {
        context.registerConfig(ModConfig.Type.COMMON, SonsOfTheGraveyardConfig.SPEC);
        // Capability registration is a mod-bus listener, separate from the DreadCapabilityHandler
        // class registered on the Forge bus below.
        context.getModEventBus().addListener(DreadCapabilityHandler::onRegisterCapabilities);
        ModSounds.register(context.getModEventBus());

        // Registering a class rather than an instance binds only its static @SubscribeEvent
        // methods. A handler class left out of this list never receives its events.
        MinecraftForge.EVENT_BUS.register(DreadCapabilityHandler.class);
        MinecraftForge.EVENT_BUS.register(GraveyardVisitTracker.class);
        MinecraftForge.EVENT_BUS.register(SinRitualNeutralizer.class);
        MinecraftForge.EVENT_BUS.register(SinCombatMusic.class);
        MinecraftForge.EVENT_BUS.register(DreadCommand.class);
    }
}
