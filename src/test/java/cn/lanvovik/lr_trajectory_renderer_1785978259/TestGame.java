package cn.lanvovik.lr_trajectory_renderer_1785978259;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.ModLoadingContext;

/** Starts the mod as FML would, over a client config file that holds the given TOML. */
public final class TestGame {
    private TestGame() {}

    public static Path configFile(Path gameDir) {
        return gameDir.resolve("config").resolve(LrTrajectoryRendererMod.MOD_ID + "-client.toml");
    }

    /** With toml null, no file is there before the start. */
    public static void start(Path gameDir, String toml) throws IOException {
        if (toml != null) {
            Files.createDirectories(configFile(gameDir).getParent());
            Files.writeString(configFile(gameDir), toml);
        }
        ModLoadingContext.get().setActiveMod(LrTrajectoryRendererMod.MOD_ID, gameDir);
        new LrTrajectoryRendererMod();
    }
}
