/*
 * Defines the client-side Forge configuration for the trajectory preview and a few helpers that
 * read it. The static initializer runs the Client constructor against one ForgeConfigSpec.Builder,
 * which defines every key under nested sections, and then builds SPEC from that same builder.
 * CLIENT keeps the value handles that other code reads with get(), while SPEC is the schema handed
 * to Forge by register(). The sbw and lr sections keep separate physics, rendering and list
 * settings so the two throwable families can be tuned independently. Two helpers classify sbw item
 * ids against the bounce lists, and a third turns the color string into RGBA floats.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Client-only ForgeConfigSpec.
 *
 * Sections: {@code trajectory}, {@code landing_marker}, {@code performance},
 * {@code sbw} (Superb Warfare throwables) and {@code lr} (LR Tactical throwables).
 */
public final class ModConfig {

    /**
     * Schema produced from every define call made in Client; register() passes this object to
     * Forge, and the handles in CLIENT are bound to it.
     */
    public static final ForgeConfigSpec SPEC;
    /**
     * Handles for reading each key with get(); they return file values only after Forge has loaded
     * the config registered through register().
     */
    public static final Client CLIENT;

    static {
        // A single builder collects all definitions, and each key's full path comes from the
        // push/pop stack at the moment it is defined.
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Client has to be constructed before build(), because only definitions already collected
        // by the builder become part of SPEC.
        CLIENT = new Client(builder);
        SPEC = builder.build();
    }

    /** Render mode for the trajectory. */
    public enum RenderMode {
        /** Light-orange dotted dashed line. */
        DOTTED,
        /** Smooth continuous thick line. */
        LINE,
        /** Curve + dots along the same sampled path. */
        BOTH
    }

    /** Config definitions, grouped per section. */
    public static class Client {

        // ===== trajectory 模块 =====
        public final ForgeConfigSpec.ConfigValue<String> trajectoryColor;
        /**
         * Alpha for the line and the dots, checked against 0.0–1.0; parseColorHex always returns
         * alpha 1.0, so opacity is kept apart from the color value.
         */
        public final ForgeConfigSpec.DoubleValue trajectoryOpacity;
        /**
         * Stored in the file by constant name, and defaults to LINE rather than the first
         * constant, DOTTED.
         */
        public final ForgeConfigSpec.EnumValue<RenderMode> renderMode;
        /**
         * Width in blocks, read only by LINE and BOTH according to the key text; the range starts
         * at 0, which the text describes as hiding the curve.
         */
        public final ForgeConfigSpec.DoubleValue lineWidth;
        public final ForgeConfigSpec.DoubleValue speedMultiplier;
        public final ForgeConfigSpec.DoubleValue gravityMultiplier;
        public final ForgeConfigSpec.DoubleValue distanceMultiplier;
        public final ForgeConfigSpec.BooleanValue showLandingMarker;
        public final ForgeConfigSpec.BooleanValue showDistance;
        public final ForgeConfigSpec.DoubleValue markerRadius;
        /**
         * Hard cap on sample points, bounded to 16–512 with a default of 256.
         */
        public final ForgeConfigSpec.IntValue maxPoints;
        /**
         * Ticks between samples, bounded to 1–20; per the key text, 2 means one sample every 0.1
         * s.
         */
        public final ForgeConfigSpec.IntValue sampleIntervalTicks;
        public final ForgeConfigSpec.DoubleValue dotSize;
        /**
         * A double in blocks (16–1024) that gates rendering by impact distance; it is separate
         * from maxDistance, the integer simulation limit in trajectory.limits.
         */
        public final ForgeConfigSpec.DoubleValue maxRenderDistance;

        // ===== limits / collision / markers / timing =====
        public final ForgeConfigSpec.IntValue maxDistance;
        /**
         * Integer from 0 to 999; per its key text, the first block hit after this many bounces
         * ends the simulation, so 0 stops the path at the first impact.
         */
        public final ForgeConfigSpec.IntValue maxBounces;
        /**
         * Defined directly under trajectory, before the adjustment subsection opens, so its full
         * key is trajectory.origin_push_forward even though it is declared among the limits
         * fields.
         */
        public final ForgeConfigSpec.BooleanValue originPushForward;
        public final ForgeConfigSpec.BooleanValue usePreciseCollision;
        public final ForgeConfigSpec.BooleanValue markersEnabled;
        public final ForgeConfigSpec.BooleanValue showStopPoint;
        public final ForgeConfigSpec.BooleanValue showWallBounce;
        public final ForgeConfigSpec.BooleanValue showGroundBounce;
        public final ForgeConfigSpec.BooleanValue showEntityBounce;
        public final ForgeConfigSpec.DoubleValue markerBaseRadius;
        /**
         * Seconds per refresh step of the airburst truncation, defined under trajectory.timing.
         */
        public final ForgeConfigSpec.DoubleValue trajectoryUpdatePrecision;
        /**
         * Signed offset in seconds added to the fuse countdown; this is the only trajectory key
         * whose range allows negative values.
         */
        public final ForgeConfigSpec.DoubleValue trajectoryTimeOffset;

        // ===== sbw 模块 =====
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> sbwBounceEnabled;
        /**
         * Ids that resolve to bounce=false in sbwBounceFor, unless the same id also appears in the
         * enabled list.
         */
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> sbwBounceDisabled;
        // physical (fixed since SBW does not expose initial_speed)
        public final ForgeConfigSpec.DoubleValue sbwBaseSpeed;
        /**
         * A double from 0 to 2; per the key text, sbw.adjustment.gravity_multiplier scales this
         * value.
         */
        public final ForgeConfigSpec.DoubleValue sbwBaseGravity;
        public final ForgeConfigSpec.BooleanValue sbwBaseBounce;
        // adjustment
        public final ForgeConfigSpec.DoubleValue sbwSpeedMultiplier;
        public final ForgeConfigSpec.DoubleValue sbwGravityMultiplier;
        public final ForgeConfigSpec.DoubleValue sbwDistanceMultiplier;
        // rendering (independent from lr)
        public final ForgeConfigSpec.IntValue sbwVerticalOffset;
        public final ForgeConfigSpec.IntValue sbwHorizontalOffset;
        // resistance (SBW 独立空气阻力 / 反弹阻尼 / 地面摩擦力系数)
        public final ForgeConfigSpec.DoubleValue sbwAirDrag;
        public final ForgeConfigSpec.DoubleValue sbwBounceDamping;
        public final ForgeConfigSpec.DoubleValue sbwGroundFriction;
        public final ForgeConfigSpec.DoubleValue sbwEntityBounceDamping;
        // fuse_timer (cooking countdown UI)
        public final ForgeConfigSpec.BooleanValue sbwFuseEnabled;
        public final ForgeConfigSpec.DoubleValue sbwFuseTime;
        public final ForgeConfigSpec.DoubleValue sbwFontScale;
        public final ForgeConfigSpec.IntValue sbwUiVerticalOffset;

        // ===== lr 模块 =====
        // rendering (independent from sbw)
        public final ForgeConfigSpec.IntValue lrVerticalOffset;
        public final ForgeConfigSpec.IntValue lrHorizontalOffset;
        // resistance (LR 独立空气阻力 / 反弹阻尼 / 地面摩擦力系数)
        public final ForgeConfigSpec.DoubleValue lrAirDrag;
        public final ForgeConfigSpec.DoubleValue lrBounceDamping;
        public final ForgeConfigSpec.DoubleValue lrGroundFriction;
        public final ForgeConfigSpec.DoubleValue lrEntityBounceDamping;
        // blacklist (LR Tactical throwables excluded from trajectory rendering, by item ID + optional NBT SNBT filter)
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> lrBlacklistEntries;
        // remote_throwable_ids (LR Tactical throwables rendered with the remote-controlled trajectory pipeline)
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> lrRemoteThrowableIds;

        /**
         * Defines the keys in file order, and every push has a matching pop so the builder is back
         * at the root before build(). The resulting tree is: trajectory holding adjustment,
         * limits, collision, markers and timing; flat landing_marker and performance sections; sbw
         * holding throwable_ids, physical, adjustment, rendering, fuse_timer and resistance; lr
         * holding rendering, resistance, blacklist and remote_throwable_ids.
         */
        public Client(final ForgeConfigSpec.Builder builder) {
            // ===== trajectory 模块 =====
            builder.push("trajectory");

            // Plain string with no validator, so any text is accepted on load; the hex check
            // happens only in parseColorHex, which returns orange for unparsable input even though
            // the default here is red.
            trajectoryColor = builder
                    .comment("Trajectory curve color in #RRGGBB hex. Default is red (#FF0000) per the v3 spec; set it back to #FFA500 for the original light-orange Delta Force look.")
                    .define("color", "#FF0000");

            trajectoryOpacity = builder
                    .comment("Trajectory line/dot opacity (0.0 - 1.0). The intended look is a low-opacity (0.5) translucent line.")
                    .defineInRange("opacity", 0.5, 0.0, 1.0);

            // defineEnum accepts only the names of RenderMode constants for this key.
            renderMode = builder
                    .comment("Trajectory style: LINE = smooth continuous curve (default, thick adjustable line), "
                            + "DOTTED = light-orange dotted dashed line, BOTH = curve with dots.")
                    .defineEnum("renderMode", RenderMode.LINE);

            // Range 0.0–5.0 blocks with a default of 0.14.
            lineWidth = builder
                    .comment("Thickness of the continuous trajectory curve (only used by LINE / BOTH modes), in blocks. "
                            + "0 = curve hidden. Default 0.14, range 0 - 5.")
                    .defineInRange("lineWidth", 0.14, 0.0, 5.0);

            originPushForward = builder
                    .comment("Push the trajectory start point forward along the look direction until it is outside any "
                            + "solid block when it spawns inside one (e.g. while prone/sneaking or standing on an edge, "
                            + "the eye-based throw origin may sit inside a block). Correcting it keeps the arc visible. "
                            + "Default true.")
                    .define("origin_push_forward", true);

            // Opens trajectory.adjustment; the same leaf names reappear later under sbw.adjustment
            // without clashing, because the full paths differ.
            builder.push("adjustment");

            speedMultiplier = builder
                    .comment("Throw speed multiplier applied to the throwable's initial_speed. Fine-tune the "
                            + "predicted arc to match the real in-game trajectory. Default 1.4, range 0 - 2.0 (step 0.01).")
                    .defineInRange("speed_multiplier", 1.4, 0.0, 2.0);

            gravityMultiplier = builder
                    .comment("Gravity multiplier applied to the throwable's entity.gravity. "
                            + "Default 0.5, range 0 - 2.0 (step 0.01).")
                    .defineInRange("gravity_multiplier", 0.5, 0.0, 2.0);

            distanceMultiplier = builder
                    .comment("Landing-distance multiplier: extra scale applied to the computed landing point, "
                            + "relative to the throw origin. Default 1.0, range 0 - 2.0.")
                    .defineInRange("distance_multiplier", 1.0, 0.0, 2.0);

            // Closes only adjustment, so the builder is back at trajectory and limits, collision,
            // markers and timing become further children of it.
            builder.pop();

            builder.push("limits");

            // Integer key whose range rejects negatives; 0 is the value the key text defines as
            // unlimited.
            maxDistance = builder
                    .comment("Maximum trajectory simulation distance in blocks (0 = unlimited). "
                            + "When reached, the simulation stops and the landing marker is shown at the truncation point. "
                            + "Default 200, range 0 - 9999.")
                    .defineInRange("max_distance", 200, 0, 9999);

            maxBounces = builder
                    .comment("Maximum number of bounces the simulated trajectory may perform; the next block hit "
                            + "beyond this stops the simulation and shows the landing marker at that impact point. "
                            + "Default 5, range 0 - 999.")
                    .defineInRange("max_bounces", 5, 0, 999);

            builder.pop();

            builder.push("collision");

            // Boolean toggle between shape-accurate and full-cube block collision, stored as
            // trajectory.collision.use_precise_collision.
            usePreciseCollision = builder
                    .comment("Whether to use precise collision detection against each block's real collision box "
                            + "(VoxelShape). true = incomplete blocks (stairs, slabs, chains, lanterns, fences, doors, "
                            + "trapdoors...) are hit by their actual shape, so throwables can fly through their gaps "
                            + "and bounce off their real surfaces; false = every block is treated as a full 1x1x1 "
                            + "collision box (legacy simplification, may produce wrong bounces at stairs/slabs). "
                            + "Default true.")
                    .define("use_precise_collision", true);

            builder.pop();

            builder.push("markers");

            // Master toggle for the marker spheres; the four show_* keys below are separate
            // per-kind toggles in the same markers section.
            markersEnabled = builder
                    .comment("Whether to render the v7 marker spheres at the trajectory stop point, wall bounce "
                            + "points and ground bounce points. Default true.")
                    .define("enabled", true);

            showStopPoint = builder
                    .comment("Whether to render the marker sphere at the trajectory's final stop point (landing / "
                            + "slide stop / airburst point). Default true.")
                    .define("show_stop_point", true);

            showWallBounce = builder
                    .comment("Whether to render marker spheres at wall bounce points. Default true.")
                    .define("show_wall_bounce", true);

            showGroundBounce = builder
                    .comment("Whether to render marker spheres at ground bounce points. Default true.")
                    .define("show_ground_bounce", true);

            showEntityBounce = builder
                    .comment("Whether to render marker spheres at entity bounce points (throwables bouncing off "
                            + "mobs / players / armor stands). Default true.")
                    .define("show_entity_bounce", true);

            // Sphere radius under trajectory.markers; the landing_marker section defines its own
            // markerRadius with the same 0.05–2.0 range but a default of 0.4 instead of 0.3.
            markerBaseRadius = builder
                    .comment("Base radius of the marker spheres, in blocks. Default 0.3, range 0.05 - 2.0.")
                    .defineInRange("base_radius", 0.3, 0.05, 2.0);

            builder.pop();

            builder.push("timing");

            // The lower bound of 0.02 keeps the step positive; at 20 ticks per second, the default
            // 0.05 s is one tick, so the truncation point is refreshed every tick.
            trajectoryUpdatePrecision = builder
                    .comment("Trajectory countdown-linkage update precision in seconds (0.02 - 1.0, step 0.01, "
                            + "default 0.05): the airburst truncation point is refreshed in steps of this size "
                            + "(0.05s = 1 tick).")
                    .defineInRange("update_precision", 0.05, 0.02, 1.0);

            trajectoryTimeOffset = builder
                    .comment("Time offset in seconds added to the throwable's actual fuse countdown when deciding "
                            + "the airburst truncation point (-5 - 5, step 0.01, default 0.0). Used to correct "
                            + "misalignment between the simulation time and the real fuse.")
                    .defineInRange("time_offset", 0.0, -5.0, 5.0);

            builder.pop();

            // This second pop closes trajectory itself, since the pop just before it closed
            // timing.
            builder.pop();

            // landing marker
            builder.push("landing_marker");

            // Unlike the snake_case keys under trajectory, the landing_marker and performance keys
            // use camelCase names such as showLandingMarker.
            showLandingMarker = builder
                    .comment("Show a small circle landing marker fitted to the hit surface at the predicted impact point.")
                    .define("showLandingMarker", true);

            showDistance = builder
                    .comment("Show the distance number (in blocks) above the landing marker.")
                    .define("showDistance", true);

            markerRadius = builder
                    .comment("Radius of the landing marker circle, in blocks.")
                    .defineInRange("markerRadius", 0.4, 0.05, 2.0);

            builder.pop();

            // performance
            builder.push("performance");

            // Integer cap from 16 to 512 with a default of 256.
            maxPoints = builder
                    .comment("Maximum number of trajectory sample points (hard cap, default 256 = 2x the previous 128).")
                    .defineInRange("maxPoints", 256, 16, 512);

            // Integer from 1 to 20, so at least one tick always separates two samples.
            sampleIntervalTicks = builder
                    .comment("Sampling precision: interval in ticks between trajectory sample points "
                            + "(1 tick = every tick, 2 ticks = 0.1s).")
                    .defineInRange("sampleIntervalTicks", 1, 1, 20);

            dotSize = builder
                    .comment("Size of each trajectory dot, in blocks.")
                    .defineInRange("dotSize", 0.06, 0.01, 0.5);

            maxRenderDistance = builder
                    .comment("Skip rendering when the predicted impact point is farther than this distance, in blocks.")
                    .defineInRange("maxRenderDistance", 256.0, 16.0, 1024.0);

            builder.pop();

            // ===== sbw 模块 =====
            builder.push("sbw");

            // The first subsection of sbw holds the two id lists that isSbwItem and sbwBounceFor
            // consult.
            builder.push("throwable_ids");

            // defineListAllowEmpty with an instanceof String check means an empty list is valid
            // and a non-string element fails validation. The helpers compare against these entries
            // with exact, case-sensitive string equality, so each entry must be the full
            // namespaced id.
            sbwBounceEnabled = builder
                    .comment("SBW throwables that DO bounce: hitting a wall/entity reflects their velocity "
                            + "(multiplied by sbw.resistance.bounce_damping / entity_bounce_damping) "
                            + "and bounce markers are shown. Each entry is one item registry "
                            + "id string (e.g. \"superbwarfare:hand_grenade\"). An id in this list is treated as "
                            + "bounce=true; an id in 'bounce_disabled' is treated as bounce=false. "
                            + "Items in neither list are not treated as SBW throwables. "
                            + "Default: [\"superbwarfare:m18_smoke_grenade\", \"superbwarfare:hand_grenade\"].")
                    .defineListAllowEmpty("bounce_enabled",
                            List.of("superbwarfare:m18_smoke_grenade", "superbwarfare:hand_grenade"),
                            obj -> obj instanceof String);

            // Same format and validation as bounce_enabled; if an id appears in both lists,
            // sbwBounceFor resolves it to true because the enabled list is checked first.
            sbwBounceDisabled = builder
                    .comment("SBW throwables that do NOT bounce: they end their lifecycle at the first impact "
                            + "(like lrtactical throwables with should_bounce=false; no bounce markers, the landing "
                            + "marker shows the impact point). Each entry is one item registry id string "
                            + "(e.g. \"superbwarfare:rgo_grenade\"). An id in this list is treated as "
                            + "bounce=false; an id in 'bounce_enabled' is treated as bounce=true. "
                            + "Items in neither list are not treated as SBW throwables. "
                            + "Default: [\"superbwarfare:rgo_grenade\"].")
                    .defineListAllowEmpty("bounce_disabled",
                            List.of("superbwarfare:rgo_grenade"),
                            obj -> obj instanceof String);

            builder.pop();

            builder.push("physical");

            // Fixed base speed for every sbw item, since no per-item speed is read; per the key
            // text, the result is scaled by sbw.adjustment.speed_multiplier.
            sbwBaseSpeed = builder
                    .comment("Base throw speed for SBW throwables. SBW does not expose initial_speed, "
                            + "so a fixed baseline is used. Default 1.5, range 0.0 - 5.0 (step 0.01).")
                    .defineInRange("base_speed", 1.5, 0.0, 5.0);

            sbwBaseGravity = builder
                    .comment("Base gravity for SBW throwables. Default 0.04, range 0 - 2 (step 0.01).")
                    .defineInRange("base_gravity", 0.04, 0.0, 2.0);

            // Read by sbwBounceFor only for ids that appear in neither list, which are the same
            // ids isSbwItem reports as non-sbw.
            sbwBaseBounce = builder
                    .comment("Whether SBW throwables bounce off blocks. Default true.")
                    .define("base_bounce", true);

            builder.pop();

            builder.push("adjustment");

            // Per the key texts, the default effective sbw speed is 1.5 × 0.8 = 1.2.
            sbwSpeedMultiplier = builder
                    .comment("SBW throw speed multiplier applied to sbw.physical.base_speed. "
                            + "Default 0.8, range 0.0 - 2.0 (step 0.01).")
                    .defineInRange("speed_multiplier", 0.8, 0.0, 2.0);

            // Per the key texts, the default effective sbw gravity is 0.04 × 0.7 = 0.028.
            sbwGravityMultiplier = builder
                    .comment("SBW gravity multiplier applied to sbw.physical.base_gravity. "
                            + "Default 0.7, range 0.0 - 2.0 (step 0.01).")
                    .defineInRange("gravity_multiplier", 0.7, 0.0, 2.0);

            sbwDistanceMultiplier = builder
                    .comment("SBW landing-distance multiplier: extra scale applied to the computed landing "
                            + "point, relative to the throw origin. Default 1.0, range 0.0 - 2.0 (step 0.01).")
                    .defineInRange("distance_multiplier", 1.0, 0.0, 2.0);

            builder.pop();

            // sbw.rendering —— independent from lr.
            builder.push("rendering");

            // Integer pixel offset from -500 to 500, kept separate from
            // lr.rendering.vertical_offset, whose default is 18.
            sbwVerticalOffset = builder
                    .comment("Whole-trajectory vertical offset for SBW throwables, in pixels "
                            + "(-500 - 500, default 15, positive = up). Rendering only, does not affect "
                            + "simulation accuracy. Independent from lr.rendering.vertical_offset.")
                    .defineInRange("vertical_offset", 15, -500, 500);

            // Integer pixel offset in which negative values move the path left; the default of -10
            // differs from the lr default of -12.
            sbwHorizontalOffset = builder
                    .comment("Whole-trajectory horizontal offset for SBW throwables, in pixels "
                            + "(-500 - 500, default -10, positive = right). Rendering only, does not affect "
                            + "simulation accuracy. Independent from lr.rendering.horizontal_offset. "
                            + "Stacks with vertical_offset.")
                    .defineInRange("horizontal_offset", -10, -500, 500);

            builder.pop();

            // sbw.fuse_timer —— 倒计时 UI/引信。
            builder.push("fuse_timer");

            sbwFuseEnabled = builder
                    .comment("Whether to show the SBW cooking countdown UI. Default true.")
                    .define("enabled", true);

            // Countdown start in seconds, bounded to 0–60 with a default of 5.0.
            sbwFuseTime = builder
                    .comment("SBW throwable fuse delay in seconds; the countdown starts from this value "
                            + "while right-click cooking. Default 5.0.")
                    .defineInRange("fuse_time", 5.0, 0.0, 60.0);

            sbwFontScale = builder
                    .comment("Countdown UI font scale (default 1.0; set e.g. 0.8 for slightly smaller text).")
                    .defineInRange("font_scale", 1.0, 0.5, 3.0);

            // Pixels below screen center from -300 to 300; negative values place the countdown
            // above center.
            sbwUiVerticalOffset = builder
                    .comment("Countdown UI vertical offset in pixels below screen center "
                            + "(positive = down, default 80).")
                    .defineInRange("ui_vertical_offset", 80, -300, 300);

            builder.pop();

            // sbw.resistance —— SBW 独立空气阻力 / 反弹阻尼 / 地面摩擦力系数（与 lr.resistance 各管各的）。
            builder.push("resistance");

            // Per the key text this factor is applied every tick, so with the default 0.99 a speed
            // falls to about 0.99^10 ≈ 0.904 of its start after 10 ticks. The range goes up to
            // 2.0, so values above 1 are accepted as well.
            sbwAirDrag = builder
                    .comment("SBW air drag coefficient applied to the throwable velocity every tick "
                            + "(0 - 2, step 0.01, default 0.99; 1.0 = no air resistance). "
                            + "Independent from lr.resistance.")
                    .defineInRange("air_drag", 0.99, 0.0, 2.0);

            // Default 0.8, so per the key text a bounce at speed 1.0 leaves 0.8; the sibling lr
            // key defaults to 0.98.
            sbwBounceDamping = builder
                    .comment("SBW bounce damping coefficient: after a bounce off a floor/wall the velocity is "
                            + "multiplied by this value (0 - 2, step 0.01, default 0.8; 1.0 = no energy loss). "
                            + "Independent from lr.resistance.")
                    .defineInRange("bounce_damping", 0.8, 0.0, 2.0);

            // Per-tick factor while sliding; with the default 0.9, three ticks leave 0.9^3 = 0.729
            // of the speed.
            sbwGroundFriction = builder
                    .comment("SBW ground friction coefficient: while sliding on the ground the velocity is "
                            + "multiplied by this value each tick (0 - 2, step 0.01, default 0.9; 1.0 = no "
                            + "friction). Independent from lr.resistance.")
                    .defineInRange("ground_friction", 0.9, 0.0, 2.0);

            // Default 0.6, matching the lr entity damping default, while the block bounce defaults
            // differ between the two families.
            sbwEntityBounceDamping = builder
                    .comment("SBW entity bounce damping coefficient: after bouncing off a mob / player / armor "
                            + "stand the velocity is multiplied by this value (0 - 2, step 0.01, default 0.6; "
                            + "1.0 = no energy loss). Independent from lr.resistance.")
                    .defineInRange("entity_bounce_damping", 0.6, 0.0, 2.0);

            builder.pop();

            // Closes sbw; the previous pop closed only its resistance subsection.
            builder.pop();

            // ===== lr 模块（lrtactical 弹道，独立物理参数）=====
            builder.push("lr");

            // lr.rendering —— LR 独立像素偏移，与 sbw.rendering 完全分开。
            builder.push("rendering");

            lrVerticalOffset = builder
                    .comment("Whole-trajectory vertical offset for LR Tactical throwables, in pixels "
                            + "(-500 - 500, default 18, positive = up). Rendering only, does not affect "
                            + "simulation accuracy. Independent from sbw.rendering.vertical_offset.")
                    .defineInRange("vertical_offset", 18, -500, 500);

            lrHorizontalOffset = builder
                    .comment("Whole-trajectory horizontal offset for LR Tactical throwables, in pixels "
                            + "(-500 - 500, default -12, positive = right). Rendering only, does not affect "
                            + "simulation accuracy. Independent from sbw.rendering.horizontal_offset. "
                            + "Stacks with vertical_offset.")
                    .defineInRange("horizontal_offset", -12, -500, 500);

            builder.pop();

            // lr.resistance —— LR 独立空气阻力 / 反弹阻尼 / 地面摩擦力系数（与 sbw.resistance 各管各的）。
            builder.push("resistance");

            // Defaults to 1.0, which the key text defines as no air resistance, whereas the sbw
            // default is 0.99.
            lrAirDrag = builder
                    .comment("LR air drag coefficient applied to the throwable velocity every tick "
                            + "(0 - 2, step 0.01, default 1.0; 1.0 = no air resistance). "
                            + "Independent from sbw.resistance.")
                    .defineInRange("air_drag", 1.0, 0.0, 2.0);

            // Default 0.98, so per the key text a bounce at speed 1.0 keeps 0.98.
            lrBounceDamping = builder
                    .comment("LR bounce damping coefficient: after a bounce off a floor/wall the velocity is "
                            + "multiplied by this value (0 - 2, step 0.01, default 0.98; 1.0 = no energy loss). "
                            + "Independent from sbw.resistance.")
                    .defineInRange("bounce_damping", 0.98, 0.0, 2.0);

            // Default 0.97 per tick while sliding, compared with 0.9 for sbw.
            lrGroundFriction = builder
                    .comment("LR ground friction coefficient: while sliding on the ground the velocity is "
                            + "multiplied by this value each tick (0 - 2, step 0.01, default 0.97; 1.0 = no "
                            + "friction). Independent from sbw.resistance.")
                    .defineInRange("ground_friction", 0.97, 0.0, 2.0);

            lrEntityBounceDamping = builder
                    .comment("LR entity bounce damping coefficient: after bouncing off a mob / player / armor "
                            + "stand the velocity is multiplied by this value (0 - 2, step 0.01, default 0.6; "
                            + "1.0 = no energy loss). Independent from sbw.resistance.")
                    .defineInRange("entity_bounce_damping", 0.6, 0.0, 2.0);

            builder.pop();

            // lr.blacklist —— LR Tactical throwable 黑名单（按物品 ID + 可选 NBT SNBT 过滤）。
            builder.push("blacklist");

            // Defaults to an empty list, so nothing is excluded until entries are added. Only the
            // element type is checked here, and the SNBT part of an entry is not parsed in this
            // class.
            lrBlacklistEntries = builder
                    .comment("Blacklist of LR Tactical throwables whose trajectory should NOT be rendered. "
                            + "Each entry is one item registry ID, optionally followed by an SNBT filter in "
                            + "braces, e.g. \"lrtactical:throwable{ThrowableId:\\\"lrtactical:flash_grenade\\\"}\". "
                            + "An entry with an NBT filter only matches when ALL of its specified key-value "
                            + "pairs are present and equal in the throwable item's NBT (string / number / boolean "
                            + "values only; unspecified NBT fields are ignored). "
                            + "Matching throwables are skipped entirely, without any trajectory computation.")
                    .defineListAllowEmpty("entries", List.of(), obj -> obj instanceof String);

            builder.pop();

            // lr.remote_throwable_ids —— 遥控炸弹 LR Tactical throwable 白名单（按物品 ID + 可选 NBT SNBT 过滤）。
            // 配置在 lr 里面，使用同样的配置书写格式。
            builder.push("remote_throwable_ids");

            // Uses the same entry format as the blacklist; both lists use the leaf key entries and
            // stay distinct through their section paths lr.blacklist and lr.remote_throwable_ids.
            // The one default entry combines an item id with an SNBT filter.
            lrRemoteThrowableIds = builder
                    .comment("Remote-controlled LR Tactical throwables, rendered with the dedicated trajectory "
                            + "pipeline: (1) the trajectory is always drawn fully to the landing/stop point "
                            + "regardless of fuse countdown (never airbursts); (2) they never bounce \u2014 the "
                            + "trajectory ends at the first block or entity impact. Other rules (speed/gravity "
                            + "from lrtactical data, resistance) match normal LR throwables. "
                            + "Each entry is one item registry ID, optionally followed by an SNBT filter in "
                            + "braces, e.g. \"lrtactical:throwable{ThrowableId:\\\"lrtactical:c4\\\"}\". "
                            + "An entry with an NBT filter only matches when ALL of its specified key-value "
                            + "pairs are present and equal in the throwable item's NBT. "
                            + "Default: [\"lrtactical:throwable{ThrowableId:\\\"lrtactical:c4\\\"}\"].")
                    .defineListAllowEmpty("entries",
                            List.of("lrtactical:throwable{ThrowableId:\"lrtactical:c4\"}"),
                            obj -> obj instanceof String);

            builder.pop();

            // Closes lr and returns the builder to the root, which must happen before the static
            // initializer calls build().
            builder.pop();
        }
    }

    /**
     * @return true if the given item registry id is a known SBW throwable (present in either
     * bounce_enabled or bounce_disabled list).
     */
    public static boolean isSbwItem(String itemId) {
        // Exact membership test against both lists, read fresh on every call; this class keeps no
        // cached copy.
        return CLIENT.sbwBounceEnabled.get().contains(itemId)
                || CLIENT.sbwBounceDisabled.get().contains(itemId);
    }

    /**
     * Per-id bounce flag for an SBW throwable: enabled list => true, disabled list => false.
     * For ids in neither list this falls back to {@code sbw.physical.base_bounce}.
     */
    public static boolean sbwBounceFor(String itemId) {
        // The enabled list is checked first, so an id listed in both lists resolves to true.
        if (CLIENT.sbwBounceEnabled.get().contains(itemId)) return true;
        if (CLIENT.sbwBounceDisabled.get().contains(itemId)) return false;
        // Reached only for ids found in neither list, which are exactly the ids isSbwItem rejects;
        // sbw.physical.base_bounce decides those.
        return CLIENT.sbwBaseBounce.get();
    }

    /** Parse a #RRGGBB hex string into a float[4] RGBA array (alpha 1.0). */
    public static float[] parseColorHex(String hex) {
        // Every parse failure lands in the catch and returns the orange fallback, so the result is
        // always a four-element array.
        try {
            // Null becomes an empty string, which Long.parseLong rejects, so null input ends in
            // the fallback.
            String s = hex == null ? "" : hex.trim();
            // Only one leading '#' is stripped, so "##FF0000" still fails to parse and returns the
            // fallback.
            if (s.startsWith("#")) s = s.substring(1);
            // Parsing as a long and masking to the low 24 bits keeps the last six hex digits:
            // "80FF0000" yields 0xFF0000. Short forms are not expanded, so "F00" is read as
            // 0x000F00, giving r=0, g=15, b=0. Input beyond the range of a long throws and ends in
            // the fallback.
            int v = (int) Long.parseLong(s, 16) & 0xFFFFFF;
            // Tracing "#FF0000": v = 0xFF0000, which gives r = 255 here, and g = 0 and b = 0 on
            // the next two lines.
            int r = (v >> 16) & 0xFF;
            int g = (v >> 8) & 0xFF;
            int b = v & 0xFF;
            // Each channel is divided by 255 into 0.0–1.0, so the trace gives {1.0, 0.0, 0.0,
            // 1.0}; alpha is fixed at 1.0.
            return new float[]{r / 255.0f, g / 255.0f, b / 255.0f, 1.0f};
        } catch (Exception ignored) {
            // default orange
            return new float[]{1.0f, 0.647f, 0.0f, 1.0f};
        }
    }

    /**
     * Registers SPEC with Forge as a CLIENT-type config for the mod whose loading context is
     * active during the call.
     */
    public static void register() {
        // The fully qualified name is needed because this class has the same simple name,
        // ModConfig, as Forge's config class.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.CLIENT, SPEC);
    }
}
