/*
 * Declares the mod under MOD_ID, which the client event subscriber also uses, and registers the
 * configuration from the constructor when the mod class is instantiated.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259;

import cn.lanvovik.lr_trajectory_renderer_1785978259.config.ModConfig;

import net.minecraftforge.fml.common.Mod;

/**
 * Forge mod entry point; registers the mod config.
 */
@Mod(LrTrajectoryRendererMod.MOD_ID)
public class LrTrajectoryRendererMod {

    public static final String MOD_ID = "lr_trajectory_renderer_1785978259";

    public LrTrajectoryRendererMod() {
        ModConfig.register();
    }
}
