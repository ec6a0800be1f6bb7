/*
 * Builds a "dread" command tree with get, set and reset subcommands, each taking one player
 * argument resolved through EntityArgument. Each executor looks up that player's dread capability
 * and acts only when it is present. It then reports the result back to the command source. The
 * float value for set is parsed by brigadier with a lower bound of 0 and no upper bound, so
 * negative input is rejected before set runs. A call looks like "dread set <player> 2.5".
 */
package com.dalvano.sonsofthegraveyard;

import com.dalvano.sonsofthegraveyard.capability.CapabilityDread;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Admin command for reading, setting and resetting the dread gauge.
 * All subcommands take an explicit player argument so they can target
 * any player from the console.
 */
public final class DreadCommand {

    private DreadCommand() {}

    /**
     * Called from the Forge event bus when commands are registered. The requires predicate sits on
     * the root literal, so it gates get, set and reset alike.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("dread")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("get")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> get(ctx.getSource(),
                                                EntityArgument.m_91474_(ctx, "player")))))
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg(0.0f))
                                                .executes(ctx -> set(ctx.getSource(),
                                                        EntityArgument.m_91474_(ctx, "player"),
                                                        FloatArgumentType.getFloat(ctx, "value"))))))
                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(ctx -> reset(ctx.getSource(),
                                                EntityArgument.m_91474_(ctx, "player"))))));
    }

    /**
     * Returns 1 even when the player has no dread capability; in that case nothing is sent back.
     * The feedback shows the player's name and the raw gauge value.
     */
    private static int get(CommandSourceStack source, ServerPlayer player) {
        player.getCapability(CapabilityDread.DREAD).ifPresent(dread -> {
            source.m_288197_(() -> Component.m_237113_(
                    player.m_7755_().getString() + " — dread: " + dread.getDread()), false);
        });
        return 1;
    }

    /**
     * Writes the value straight to the capability with no clamp to the spawn threshold. A value at
     * or above the threshold does not spawn anything by itself, but the player's next new
     * structure visit clamps to the threshold and triggers a payback.
     */
    private static int set(CommandSourceStack source, ServerPlayer player, float value) {
        player.getCapability(CapabilityDread.DREAD).ifPresent(dread -> {
            dread.setDread(value);
            source.m_288197_(() -> Component.m_237113_(
                    player.m_7755_().getString() + " — dread set to " + value), true);
        });
        return 1;
    }

    /**
     * The wording of the feedback is fixed here. What is cleared depends on the capability's
     * reset, and the command returns 1 whether or not the capability is present.
     */
    private static int reset(CommandSourceStack source, ServerPlayer player) {
        player.getCapability(CapabilityDread.DREAD).ifPresent(dread -> {
            dread.reset();
            source.m_288197_(() -> Component.m_237113_(
                    player.m_7755_().getString() + " — dread reset (gauge + visited structures)"), true);
        });
        return 1;
    }
}
