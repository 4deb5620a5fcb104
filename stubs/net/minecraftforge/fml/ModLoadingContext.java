// Stand-in for Forge 1.20.1 (the mod loader): the context of the mod being constructed, through which it registers its configs.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private String activeModId;
    private Path gameDir;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /** Told by the host before it constructs a mod, as FML knows: which mod, and the game folder. */
    public void setActiveMod(String modId, Path gameDir) {
        this.activeModId = modId;
        this.gameDir = gameDir;
    }

    /** Loads the spec from config/(mod id)-(client or server).toml in the game folder. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(gameDir.resolve("config").resolve(activeModId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
