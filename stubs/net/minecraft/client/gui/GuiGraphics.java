// Stand-in for Minecraft 1.20.1 (the host game): HUD drawing; it draws nothing and records each rectangle and text on screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Font.Text> texts = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(onScreen(x1, y1), onScreen(x2, y2), color));
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        texts.add(new Font.Text(text, onScreen(x - font.m_92895_(text) / 2f, y), color, 0));
    }

    private Vector3f onScreen(float x, float y) {
        return pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
    }

    /** A filled rectangle between two corners on screen, its colour as ARGB. */
    public record Fill(Vector3f from, Vector3f to, int color) {}
}
