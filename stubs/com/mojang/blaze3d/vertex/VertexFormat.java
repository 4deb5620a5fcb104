// Stand-in for Minecraft 1.20.1 (the host game): the layout of a vertex, and how vertices make shapes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        /** Drawn as plain lines, one for each vertex pair (the game's LINES mode is drawn as quads). */
        DEBUG_LINES,
        QUADS
    }
}
