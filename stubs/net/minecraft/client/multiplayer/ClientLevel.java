// Stand-in for Minecraft 1.20.1 (the host game): the level as this client holds it.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {}
