// Stand-in for Minecraft 1.20.1 (the host game): a kind of item; its id is what it is registered under.
package net.minecraft.world.item;

public class Item {}
