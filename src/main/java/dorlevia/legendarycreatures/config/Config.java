/*
 * Declares the mod's common config values and copies the loaded values into plain static fields
 * that the creatures read. The order of the static fields matters, because Java runs static
 * initialisers top to bottom. Every defineInRange call on BUILDER must run before BUILDER.build()
 * creates COMMON_SPEC, and a value defined after that line would not be part of the spec.
 * LegendaryCreatures registers COMMON_SPEC and adds onConfig to the mod bus. Each load or reload
 * then copies every value into Baked.
 */
package dorlevia.legendarycreatures.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Common config. The creatures read the Baked fields, which hold the defaults until the config
 * is loaded and are refreshed on every load or reload.
 */
public class Config {
    /**
     * One builder is shared by all the values, so their definitions run in field order. build()
     * then captures them all.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The two numbers after the default bound the accepted value. For example, a flee distance may
     * lie between 0.0 and 64.0 blocks.
     */
    private static final ForgeConfigSpec.DoubleValue FAIRY_FLEE_DISTANCE = BUILDER
            .comment("Distance in blocks at which a fairy flees a player without a flower")
            .defineInRange("fairyFleeDistance", 10.0, 0.0, 64.0);
    private static final ForgeConfigSpec.DoubleValue FAIRY_FLEE_SPEED = BUILDER
            .comment("Speed modifier of a fleeing fairy")
            .defineInRange("fairyFleeSpeed", 1.0, 0.0, 4.0);
    private static final ForgeConfigSpec.DoubleValue FAIRY_FLEE_SPRINT_SPEED = BUILDER
            .comment("Speed modifier of a fleeing fairy when the player is close")
            .defineInRange("fairyFleeSprintSpeed", 1.4, 0.0, 4.0);
    /**
     * This is an int value, so its default and bounds are ints and onConfig copies it into an int
     * Baked field.
     */
    private static final ForgeConfigSpec.IntValue FAIRY_FLY_HEIGHT = BUILDER
            .comment("Height above the ground in blocks that a wandering fairy keeps to")
            .defineInRange("fairyFlyHeight", 6, 0, 64);
    private static final ForgeConfigSpec.DoubleValue FAIRY_REGEN_RADIUS = BUILDER
            .comment("Radius in blocks of the fairy's regeneration area")
            .defineInRange("fairyRegenRadius", 6.0, 0.0, 32.0);
    private static final ForgeConfigSpec.IntValue FAIRY_REGEN_DURATION = BUILDER
            .comment("Ticks the fairy heals nearby players after a flower gift")
            .defineInRange("fairyRegenDuration", 200, 0, 72000);
    /**
     * An amplifier is one less than the effect level: 0 gives level I, and 1 would give level II.
     */
    private static final ForgeConfigSpec.IntValue FAIRY_REGEN_AMPLIFIER = BUILDER
            .comment("Amplifier of the regeneration effect (0 is level I)")
            .defineInRange("fairyRegenAmplifier", 0, 0, 255);
    private static final ForgeConfigSpec.IntValue FAIRY_FEED_COOLDOWN = BUILDER
            .comment("Ticks before a fairy accepts another flower")
            .defineInRange("fairyFeedCooldown", 600, 0, 72000);
    private static final ForgeConfigSpec.DoubleValue SKUNK_TRIGGER_RADIUS = BUILDER
            .comment("Distance in blocks at which a player makes a skunk start warning")
            .defineInRange("skunkTriggerRadius", 6.0, 0.0, 32.0);
    /**
     * The minimum is 1, not 0, so a warning always lasts at least a tick. With the default of 20,
     * the two warnings take 40 ticks together.
     */
    private static final ForgeConfigSpec.IntValue SKUNK_WARNING_TICKS = BUILDER
            .comment("Ticks each of the two skunk warnings lasts")
            .defineInRange("skunkWarningTicks", 20, 1, 200);
    private static final ForgeConfigSpec.DoubleValue SKUNK_SPRAY_RADIUS = BUILDER
            .comment("Radius in blocks of the skunk's spray")
            .defineInRange("skunkSprayRadius", 5.0, 0.0, 32.0);
    /**
     * A duration of 0 switches the effect off, as its comment states. That is why the lower bound
     * is 0 here.
     */
    private static final ForgeConfigSpec.IntValue SKUNK_HUNGER_DURATION = BUILDER
            .comment("Ticks of Hunger the spray gives (0 disables it)")
            .defineInRange("skunkHungerDuration", 200, 0, 72000);
    private static final ForgeConfigSpec.IntValue SKUNK_HUNGER_AMPLIFIER = BUILDER
            .comment("Amplifier of the spray's Hunger effect (0 is level I)")
            .defineInRange("skunkHungerAmplifier", 0, 0, 255);
    private static final ForgeConfigSpec.IntValue SKUNK_NAUSEA_DURATION = BUILDER
            .comment("Ticks of Nausea the spray gives (0 disables it)")
            .defineInRange("skunkNauseaDuration", 160, 0, 72000);
    private static final ForgeConfigSpec.IntValue SKUNK_CALM_COOLDOWN = BUILDER
            .comment("Ticks after fleeing before a skunk can be triggered again")
            .defineInRange("skunkCalmCooldown", 600, 0, 72000);

    /**
     * This must stay below every define above it, because any value defined after build() would
     * not be in the spec.
     */
    public static final ForgeConfigSpec COMMON_SPEC = BUILDER.build();

    /**
     * Each default here repeats the default given to defineInRange above and has to be kept equal
     * by hand. Otherwise a creature acting before the config loads would use a different value
     * than the config's default.
     */
    public static class Baked {
        public static double fairyFleeDistance = 10.0;
        public static double fairyFleeSpeed = 1.0;
        public static double fairyFleeSprintSpeed = 1.4;
        public static int fairyFlyHeight = 6;
        public static double fairyRegenRadius = 6.0;
        public static int fairyRegenDuration = 200;
        public static int fairyRegenAmplifier = 0;
        public static int fairyFeedCooldown = 600;
        public static double skunkTriggerRadius = 6.0;
        public static int skunkWarningTicks = 20;
        public static double skunkSprayRadius = 5.0;
        public static int skunkHungerDuration = 200;
        public static int skunkHungerAmplifier = 0;
        public static int skunkNauseaDuration = 160;
        public static int skunkCalmCooldown = 600;
    }

    /**
     * Registered on the mod bus for ModConfigEvent, so it runs on both loading and reloading.
     * Other mods' configs are ignored.
     */
    public static void onConfig(ModConfigEvent event) {
        // The check compares specs by reference, so only events for this exact COMMON_SPEC
        // instance get through.
        if (event.getConfig().getSpec() != COMMON_SPEC) {
            return;
        }
        // Each get() returns the loaded value, and it is unboxed into the matching double or int
        // field. The values are copied one by one, so a value added to the spec needs its own line
        // here and its own Baked field.
        Baked.fairyFleeDistance = FAIRY_FLEE_DISTANCE.get();
        Baked.fairyFleeSpeed = FAIRY_FLEE_SPEED.get();
        Baked.fairyFleeSprintSpeed = FAIRY_FLEE_SPRINT_SPEED.get();
        Baked.fairyFlyHeight = FAIRY_FLY_HEIGHT.get();
        Baked.fairyRegenRadius = FAIRY_REGEN_RADIUS.get();
        Baked.fairyRegenDuration = FAIRY_REGEN_DURATION.get();
        Baked.fairyRegenAmplifier = FAIRY_REGEN_AMPLIFIER.get();
        Baked.fairyFeedCooldown = FAIRY_FEED_COOLDOWN.get();
        Baked.skunkTriggerRadius = SKUNK_TRIGGER_RADIUS.get();
        Baked.skunkWarningTicks = SKUNK_WARNING_TICKS.get();
        Baked.skunkSprayRadius = SKUNK_SPRAY_RADIUS.get();
        Baked.skunkHungerDuration = SKUNK_HUNGER_DURATION.get();
        Baked.skunkHungerAmplifier = SKUNK_HUNGER_AMPLIFIER.get();
        Baked.skunkNauseaDuration = SKUNK_NAUSEA_DURATION.get();
        Baked.skunkCalmCooldown = SKUNK_CALM_COOLDOWN.get();
    }
}
