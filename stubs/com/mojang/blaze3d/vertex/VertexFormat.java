// Stand-in for Minecraft 1.20.1 (the host game): the layout of a vertex, and how vertices make shapes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        LINES, QUADS
    }
}
