// Stand-in for Minecraft 1.20.1 (the host game): the player's video options the mod reads.
package net.minecraft.client;

public class Options {
    /** While true (the game's default), text backgrounds other than chat's keep the caller's opacity. */
    public boolean backgroundForChatOnly = true;
    public float textBackgroundOpacity = 0.5f;

    public float m_92141_(float defaultOpacity) {
        return backgroundForChatOnly ? defaultOpacity : textBackgroundOpacity;
    }
}
