// Stand-in for Forge 1.20.1 (the mod loader): the kinds of config file a mod registers.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        CLIENT, SERVER
    }
}
