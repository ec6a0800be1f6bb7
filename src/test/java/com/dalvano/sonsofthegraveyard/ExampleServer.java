/*
 * Starts the mod once, on first use of the class, through the static DISPATCHER field. Tests and
 * main share the helpers that post what the host would: ticks as START then END, structure starts
 * placed in the level, joins and gauge lookups. State lives in shared registries and the global
 * event bus, so anything registered at start, such as the pool's entity types, stays for the whole
 * run. After its scripted scene, main hands each console line to DISPATCHER until standard input
 * ends.
 */
package com.dalvano.sonsofthegraveyard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import com.dalvano.sonsofthegraveyard.capability.CapabilityDread;
import com.dalvano.sonsofthegraveyard.capability.PlayerDreadCapability;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does the host's part on the host stand-in: starts the mod as Forge would, walks Steve through
 * graveyard structures until dread catches up with him, lets the creature fight and die, summons
 * one by ritual, then runs console lines from standard input through the mod's command.
 */
public final class ExampleServer {

    /**
     * The mod, started once per run; the tests start it through here too.
     */
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = start();

    private ExampleServer() {}

    /**
     * The mod is built before any event is posted, so it can receive all of them. Capability
     * registration comes before any player joins, and the command event comes last, so the dread
     * command lands in the dispatcher returned here.
     */
    private static CommandDispatcher<CommandSourceStack> start() {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new SonsOfTheGraveyard(context);
        context.getModEventBus().post(new RegisterCapabilitiesEvent());
        // Only the ids in SIN_CREATURE_POOL at this moment get an entity type, each a plain Mob.
        // An id a test sets later, such as sons_of_sins:nobody, stays unregistered.
        for (String id : SonsOfTheGraveyardConfig.SIN_CREATURE_POOL.get()) {
            ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse(id), new EntityType<Mob>(Mob::new));
        }
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        return dispatcher;
    }

    /**
     * addFreshEntity puts the player into level.entities, so the first player joined is at index 0
     * there. Tests expect the gauge to resolve from this point on.
     */
    static ServerPlayer join(ServerLevel level, String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * Each game tick the host posts START, then END.
     */
    static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The level ticks before the player events of the same tick.
            player.m_9236_().tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    /**
     * Places the structure at x (a 32-block square) and stands the player in it.
     */
    static void standIn(ServerPlayer player, String structure, int x) {
        // The box spans x to x+31, y 0 to 255 and z 0 to 31, and the player's spot lies inside it:
        // with x=100 the box runs 100..131 and the player stands at 110.5. Callers step x by 100,
        // so boxes never overlap.
        player.m_284548_().m_215010_().addStart(ResourceLocation.parse(structure), new BoundingBox(x, 0, 0, x + 31, 255, 31));
        player.setPos(x + 10.5D, 64.0D, 10.5D);
    }

    /**
     * Stands the player in the structure and ticks one check interval.
     */
    static void walkInto(ServerPlayer player, String structure, int x) {
        standIn(player, structure, x);
        // Exactly one interval, so the check on the interval's last tick runs once.
        tick(player, SonsOfTheGraveyardConfig.STRUCTURE_CHECK_INTERVAL_TICKS.get());
    }

    static PlayerDreadCapability dread(ServerPlayer player) {
        // orElseThrow throws NoSuchElementException when the player has no gauge.
        return player.getCapability(CapabilityDread.DREAD).resolve().orElseThrow();
    }

    public static void main(String[] args) throws IOException {
        ServerLevel level = new ServerLevel(64);
        ServerPlayer steve = join(level, "Steve");
        List<? extends String> whitelist = SonsOfTheGraveyardConfig.STRUCTURE_WHITELIST.get();
        Mob creature = null;
        // Cycles the whitelist by i % size, at a new place each round (x = i*100), until the first
        // Mob shows up in the level. An empty whitelist makes the modulo throw
        // ArithmeticException.
        for (int i = 0; creature == null; i++) {
            String structure = whitelist.get(i % whitelist.size());
            walkInto(steve, structure, i * 100);
            System.out.println("Steve walks into " + structure + ": dread " + dread(steve).getDread());
            printReceived(steve);
            creature = level.entities.stream().filter(Mob.class::isInstance).map(Mob.class::cast).findFirst().orElse(null);
        }
        printSpawn(creature);

        System.out.println("The creature hits Steve twice, then dies");
        // Two hits from the same creature show whether the combat music goes out once or twice.
        // Then come the death event and the removal from the level.
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(steve, new DamageSource(creature)));
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(steve, new DamageSource(creature)));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(creature));
        creature.m_146870_();
        printReceived(steve);

        System.out.println("A ritual summons a creature next to Steve");
        // MOB_SUMMONED marks this as a ritual summon, and printSpawn reports whether the mod kept
        // it in the level.
        printSpawn(creature.m_6095_().m_262496_(level, steve.m_20183_(), MobSpawnType.MOB_SUMMONED));

        // Permission 4 passes every requirement check, and replies go straight to standard output.
        CommandSourceStack console = new CommandSourceStack(level, 4, reply -> System.out.println(reply.getString()));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            // Blank lines are skipped. A failing command prints its message, and the loop goes on
            // until end of input.
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            try {
                DISPATCHER.execute(line, console);
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private static void printReceived(ServerPlayer player) {
        player.chat.forEach(line -> System.out.println("  chat: " + line));
        player.actionBar.forEach(line -> System.out.println("  action bar: " + line));
        player.f_8906_.sent.forEach(packet -> System.out.println("  packet: " + packet));
        // Clearing after printing makes each call show only what arrived since the previous one.
        player.chat.clear();
        player.actionBar.clear();
        player.f_8906_.sent.clear();
    }

    private static void printSpawn(Entity entity) {
        // Throws ClassCastException if the entity is not a Mob. A hunted player is shown only when
        // the target is a Player.
        Mob mob = (Mob) entity;
        System.out.println("  spawned " + ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()) + " at " + mob.m_20183_()
                + " (" + mob.getSpawnType() + (mob.getTarget() instanceof Player player ? ", hunting " + player.m_7755_().getString() : "")
                + "): " + (mob.m_9236_().entities.contains(mob) ? "stayed" : "removed"));
    }
}
