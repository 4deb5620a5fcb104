// Stand-in for LR Tactical (another mod, not served): its server config, of which the mod reads one value.
package me.xjqsh.lrtactical.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ServerConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue CROUCHING_INIT_SPEED_PERCENT;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        CROUCHING_INIT_SPEED_PERCENT = builder
                .comment("Share of the initial speed a throwable keeps when thrown while crouching. Default 0.5.")
                .defineInRange("crouching_init_speed_percent", 0.5, 0.0, 1.0);
        SPEC = builder.build();
    }

    private ServerConfig() {}
}
