// Stand-in for Minecraft 1.20.1 (the host game): the font; it draws nothing and records each text it is given.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Font {
    /** Every character is 6 units wide, as most of the game's are. */
    public int m_92895_(String text) {
        return 6 * text.codePointCount(0, text.length());
    }

    /** Writes the text, at the point the matrix puts (x, y) at, into the buffer source until its endBatch. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource source, DisplayMode mode, int background, int light) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0));
        ((MultiBufferSource.BufferSource) source).pending.add(new Text(text, at, color, background));
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode {
        NORMAL
    }

    /** A text as drawn: where it stands, its colour and background as ARGB. */
    public record Text(String text, Vector3f at, int color, int background) {}
}
