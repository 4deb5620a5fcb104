// Stand-in for Minecraft 1.20.1 (the host game): an open menu.
package net.minecraft.client.gui.screens;

public class Screen {}
