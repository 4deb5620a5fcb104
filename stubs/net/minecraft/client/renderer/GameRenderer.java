// Stand-in for Minecraft 1.20.1 (the host game): the game's shaders.
package net.minecraft.client.renderer;

public final class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    private GameRenderer() {}

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }
}
