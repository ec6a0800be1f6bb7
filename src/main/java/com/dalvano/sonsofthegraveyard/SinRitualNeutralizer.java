/*
 * While the config flag is on, hands each sin-creature mob that joins a server-side level with the
 * MOB_SUMMONED spawn type to m_146870_. The flag is read on every join, so changing it applies to
 * the next entity that joins.
 */
package com.dalvano.sonsofthegraveyard;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class SinRitualNeutralizer {
    private SinRitualNeutralizer() {}

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!SonsOfTheGraveyardConfig.NEUTRALIZE_RITUAL.get()) return;
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        // Only summoned sin creatures are removed; anything spawned another way
        // passes through this hook untouched.
        if (mob.getSpawnType() != MobSpawnType.MOB_SUMMONED) return;
        if (!SinCreatures.isSinCreature(mob)) return;
        mob.m_146870_();
    }
}
