// Stand-in for Minecraft 1.20.1 (the host game): a point in the world.
package net.minecraft.core;

public interface Position {
    double x();

    double y();

    double z();
}
