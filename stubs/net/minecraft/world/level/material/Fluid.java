// Stand-in for Minecraft 1.20.1 (the host game): a kind of fluid.
package net.minecraft.world.level.material;

public class Fluid {}
