/*
 * Builds one ForgeConfigSpec in a static initializer and exposes every entry as a public static
 * handle, grouped into four sections: targets, dread_gauge, tier_warnings and payback. Each handle
 * is resolved against SPEC, so a value read through get() reflects the file only once that spec
 * has been loaded. Numeric entries carry min/max bounds that the spec enforces. List and sound
 * entries are only typed as strings, so nothing here checks that an id names a real structure,
 * entity or sound.
 */
package com.dalvano.sonsofthegraveyard;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SonsOfTheGraveyardConfig {

    /**
     * Assembled by build() at the very end of the static block, so it covers every handle declared
     * below; the handles read their values through it.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Sixteen default structure ids; the element validator accepts any String, so a misspelled id
     * still loads without error.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> STRUCTURE_WHITELIST;
    /**
     * Seven default creature ids; like the structure list, entries are only type-checked as
     * strings.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SIN_CREATURE_POOL;

    /**
     * The default of 30 ticks is 1.5 seconds at the standard 20 ticks per second; the 1 to 200
     * range allows anything from a check every tick to one every 10 seconds.
     */
    public static final ForgeConfigSpec.IntValue STRUCTURE_CHECK_INTERVAL_TICKS;
    /**
     * With the defaults of 5 and 20 against a threshold of 100, if every roll falls within that
     * span, reaching the threshold takes from 5 new structures (all rolls 20) to 20 new structures
     * (all rolls 5).
     */
    public static final ForgeConfigSpec.DoubleValue DREAD_PER_STRUCTURE_MIN;
    public static final ForgeConfigSpec.DoubleValue DREAD_PER_STRUCTURE_MAX;
    /**
     * Range 1 to 1000; the default of 100 is also the 100% mark that the tier fractions are
     * described against.
     */
    public static final ForgeConfigSpec.DoubleValue SPAWN_THRESHOLD;
    public static final ForgeConfigSpec.BooleanValue RESET_DREAD_ON_SPAWN;

    /**
     * With the default threshold of 100, the fractions 0.25, 0.50 and 0.75 correspond to dread
     * values of 25, 50 and 75, matching the section's 25/50/75% description.
     */
    public static final ForgeConfigSpec.DoubleValue TIER_1_FRACTION;
    /**
     * Stored as a plain string, with no format or existence check when the file loads.
     */
    public static final ForgeConfigSpec.ConfigValue<String> TIER_1_SOUND;
    public static final ForgeConfigSpec.DoubleValue TIER_2_FRACTION;
    public static final ForgeConfigSpec.ConfigValue<String> TIER_2_SOUND;
    public static final ForgeConfigSpec.DoubleValue TIER_3_FRACTION;
    public static final ForgeConfigSpec.ConfigValue<String> TIER_3_SOUND;

    /**
     * Bounded to 3 to 32 blocks, so even the smallest allowed value keeps the spawn 3 blocks away;
     * the default is 8.
     */
    public static final ForgeConfigSpec.DoubleValue SPAWN_DISTANCE_BEHIND_PLAYER;
    public static final ForgeConfigSpec.ConfigValue<String> COMBAT_MUSIC_SOUND;
    /**
     * The default of 32 equals the largest allowed spawn distance; the allowed range is 8 to 128
     * blocks.
     */
    public static final ForgeConfigSpec.DoubleValue COMBAT_MUSIC_STOP_RADIUS;
    public static final ForgeConfigSpec.BooleanValue NEUTRALIZE_RITUAL;

    static {
        // A single builder accumulates every entry; push() and pop() move its current path, so
        // each define lands under whichever section is open at that moment.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // A comment() call placed just before push() is attached to the section itself rather than
        // to an entry.
        b.comment("Graveyard structures counted and Sons of Sins creatures eligible for the pool")
                .push("targets");
        STRUCTURE_WHITELIST = b
                .comment("Structures whose visit raises the Dread gauge (full ResourceLocation).",
                        "ALL The Graveyard 3.1 structures except haunted_house (see below for why).")
                .defineList("structure_whitelist",
                        List.of(
                                "graveyard:altar",
                                "graveyard:crypt",
                                "graveyard:dead_tree",
                                "graveyard:giant_mushroom",
                                "graveyard:large_graveyard",
                                "graveyard:lich_prison",
                                "graveyard:medium_graveyard",
                                "graveyard:memorial_tree",
                                "graveyard:mushroom_grave",
                                "graveyard:ruins",
                                "graveyard:small_desert_grave",
                                "graveyard:small_desert_graveyard",
                                "graveyard:small_grave",
                                "graveyard:small_graveyard",
                                "graveyard:small_mountain_grave",
                                "graveyard:small_savanna_grave"
                        ),
                        o -> o instanceof String);
        // Changing this default affects only config files that lack the entry; an existing file
        // keeps its own list.
        SIN_CREATURE_POOL = b
                .comment("Sons of Sins creatures eligible for the payback spawn (full ResourceLocation).",
                        "All 7 named sins are back in the pool: wistiver, walking_bed, blud, prowler,",
                        "kelvin and butcher used to crash on their first landed hit (unguarded",
                        "entity.getFirstPassenger().stopRiding() in their own tick procedure — see",
                        "mixin/SinStopRidingFixMixin.java for the exact bug and how it's patched).",
                        "The mixin is verified correct against the crash log's own SRG identifiers",
                        "(see git history) and confirmed to load/apply without error, but not yet",
                        "confirmed fixed in real combat against one of the 6 previously-crashing",
                        "creatures specifically — curse (2026-07-09's successful real-play test) was",
                        "never affected by this bug, so that test alone doesn't prove the fix works.",
                        "The undocumented entities (devourer, nibbler, grub, ditched, gulber,",
                        "betrayed_guzzler, wistiver_jaw) don't share this specific bug either, but",
                        "still need in-game behaviour/theme verification before being added here.")
                .defineList("sin_creature_pool",
                        List.of(
                                "sons_of_sins:wistiver",
                                "sons_of_sins:walking_bed",
                                "sons_of_sins:blud",
                                "sons_of_sins:prowler",
                                "sons_of_sins:kelvin",
                                "sons_of_sins:butcher",
                                "sons_of_sins:curse"
                        ),
                        o -> o instanceof String);
        // Closes targets; without this pop the dread_gauge section would be nested inside it, and
        // its keys would move to a different path in the file.
        b.pop();

        b.comment("Dread gauge (0-100+), per player — see docs/design_mod_liaison_graveyard_sonsofsins.md, open points")
                .push("dread_gauge");
        STRUCTURE_CHECK_INTERVAL_TICKS = b
                .comment("How often the player's position is checked (in ticks). Doc: 20-40.")
                .defineInRange("structure_check_interval_ticks", 30, 1, 200);
        DREAD_PER_STRUCTURE_MIN = b
                .comment("MINIMUM dread increment per NEW structure visited (random roll, not fixed).")
                .defineInRange("dread_per_structure_min", 5.0, 0.1, 100.0);
        DREAD_PER_STRUCTURE_MAX = b
                .comment("MAXIMUM dread increment per NEW structure visited.")
                .defineInRange("dread_per_structure_max", 20.0, 0.1, 100.0);
        SPAWN_THRESHOLD = b
                .comment("Dread threshold that triggers the payback spawn.")
                .defineInRange("spawn_threshold", 100.0, 1.0, 1000.0);
        RESET_DREAD_ON_SPAWN = b
                .comment("If true, the gauge resets to 0 after a payback spawn (makes the mechanic repeatable).")
                .define("reset_dread_on_spawn", true);
        b.pop();

        // Three fraction/sound pairs follow in tier order, and each sound entry can point at a
        // different id without changing the fractions.
        b.comment("25/50/75% tiers — sound + random chat warning message at each.",
                "All 3 tiers share the same \"whispers\" track (ModSounds.WHISPERS) by default —",
                "same cue getting more frequent as dread rises, rather than 3 different sounds.")
                .push("tier_warnings");
        TIER_1_FRACTION = b.comment("Threshold fraction for the 1st tier (0.0-1.0).")
                .defineInRange("tier_1_fraction", 0.25, 0.0, 1.0);
        TIER_1_SOUND = b.comment("Sound played to the player alone at the 1st tier.")
                .define("tier_1_sound", "sons_of_the_graveyard:whispers");
        TIER_2_FRACTION = b.comment("Threshold fraction for the 2nd tier (0.0-1.0).")
                .defineInRange("tier_2_fraction", 0.50, 0.0, 1.0);
        TIER_2_SOUND = b.comment("Sound played to the player alone at the 2nd tier.")
                .define("tier_2_sound", "sons_of_the_graveyard:whispers");
        TIER_3_FRACTION = b.comment("Threshold fraction for the 3rd tier (0.0-1.0).")
                .defineInRange("tier_3_fraction", 0.75, 0.0, 1.0);
        TIER_3_SOUND = b.comment("Sound played to the player alone at the 3rd tier.")
                .define("tier_3_sound", "sons_of_the_graveyard:whispers");
        b.pop();

        b.comment("Payback spawn and combat music")
                .push("payback");
        SPAWN_DISTANCE_BEHIND_PLAYER = b
                .comment("Distance (blocks) behind the player where the creature appears — never in melee range,",
                        "to preserve the surprise (the music only kicks in on the first landed hit).")
                .defineInRange("spawn_distance_behind_player", 8.0, 3.0, 32.0);
        COMBAT_MUSIC_SOUND = b
                .comment("Tension music, triggered only on the creature's first landed hit (not on spawn).",
                        "Our own track (\"Conspiracy Theory\" by Rod Kim), registered in ModSounds.")
                .define("combat_music_sound", "sons_of_the_graveyard:combat_music");
        COMBAT_MUSIC_STOP_RADIUS = b
                .comment("Radius (blocks) within which to send the stop-sound packet when the creature dies.")
                .defineInRange("combat_music_stop_radius", 32.0, 8.0, 128.0);
        NEUTRALIZE_RITUAL = b
                .comment("Neutralizes Sons of Sins' original sacrifice ritual (spawn via MOB_SUMMONED).",
                        "Can be disabled to easily roll back during testing.")
                .define("neutralize_ritual", true);
        b.pop();

        // Called once after the final pop(), turning every entry defined above into the single
        // spec shared by all the handles.
        SPEC = b.build();
    }

    /**
     * Private constructor: the class only carries static config handles and is never instantiated.
     */
    private SonsOfTheGraveyardConfig() {
    }
}
