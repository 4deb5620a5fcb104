// Stand-in for Forge 1.20.1 (the mod loader): the sides a class runs on.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
