// Stand-in for Minecraft 1.20.1 (the host game): the game window, of the size the host sets.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final int guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** The height in real pixels. */
    public int m_85442_() {
        return height;
    }

    public int m_85445_() {
        return (int) Math.ceil((double) width / guiScale);
    }

    public int m_85446_() {
        return (int) Math.ceil((double) height / guiScale);
    }
}
