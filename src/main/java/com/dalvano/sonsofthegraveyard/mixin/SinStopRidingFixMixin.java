package com.dalvano.sonsofthegraveyard.mixin;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Guards the stopRiding() calls in Sons of Sins' generated procedure classes
 * (WalkingBedOnEntityTickUpdateProcedure, WistiverOnEntityTickUpdateProcedure,
 * SinOnEntityTickUpdateProcedure, BludOnEntityTickUpdateProcedure and
 * ButcherOnEntityTickUpdateProcedure) against a null receiver.
 * The stopRiding() call is redirected so that it is skipped when the
 * receiver is null, preventing the NPE while leaving all other behaviour intact.
 */
@Mixin(
        targets = {
                "net.mcreator.sonsofsins.procedures.WistiverOnEntityTickUpdateProcedure",
                "net.mcreator.sonsofsins.procedures.WalkingBedOnEntityTickUpdateProcedure",
                "net.mcreator.sonsofsins.procedures.BludOnEntityTickUpdateProcedure",
                "net.mcreator.sonsofsins.procedures.ButcherOnEntityTickUpdateProcedure",
                "net.mcreator.sonsofsins.procedures.SinOnEntityTickUpdateProcedure"
        }
)
public abstract class SinStopRidingFixMixin {

    /**
     * Intercepts every Entity.stopRiding() call inside execute of the target classes.
     * If the receiver is null the call is silently skipped; otherwise it proceeds normally.
     *
     * @param instance  the entity to stopRiding (may be null at runtime)
     */
    @Redirect(
            method = "execute",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;stopRiding()V"
            )
    )
    private static void cryptic_life$safeStopRiding(Entity instance) {
        // A null receiver makes the handler return without doing anything, so execute carries on
        // with its next steps instead of failing on this call.
        if (instance != null) {
            // The redirect replaces the original call outright, so this call has to be made here;
            // removing it would skip the call for non-null entities too.
            instance.m_8127_();
        }
    }
}
