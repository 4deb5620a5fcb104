// Stand-in for Minecraft 1.20.1 (the host game): draws what its builder holds; here it records each draw.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();
    /** Each draw since the host last cleared the list. */
    public final List<BufferBuilder.Draw> draws = new ArrayList<>();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        draws.add(builder.end());
    }
}
