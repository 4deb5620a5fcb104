// Stand-in for Minecraft 1.20.1 (the host game): buffers that batch what is drawn in the world.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;

public interface MultiBufferSource {
    /** Holds the texts written into it until endBatch, which records them as drawn. */
    class BufferSource implements MultiBufferSource {
        public final List<Font.Text> pending = new ArrayList<>();
        public final List<Font.Text> drawn = new ArrayList<>();

        public void m_109911_() {
            drawn.addAll(pending);
            pending.clear();
        }
    }
}
