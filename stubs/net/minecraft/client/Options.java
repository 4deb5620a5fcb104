// Stand-in for Minecraft 1.20.1 (the host game): the player's video options the mod reads.
package net.minecraft.client;

public class Options {
    /** With the game's default of text backgrounds for chat only, other texts keep the caller's opacity. */
    public float m_92141_(float defaultOpacity) {
        return defaultOpacity;
    }
}
