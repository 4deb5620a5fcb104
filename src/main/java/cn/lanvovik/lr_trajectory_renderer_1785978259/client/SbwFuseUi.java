/*
 * Draws the SBW fuse countdown as text on a translucent box at the screen centre, moved down by a
 * configured offset. The whole drawing is scaled by fontScale. Target coordinates are divided by
 * that scale first, so the pose scaling brings them back to the intended screen point.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import cn.lanvovik.lr_trajectory_renderer_1785978259.config.ModConfig;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Fuse countdown HUD for SBW throwables. Positioned at the center of the screen plus a vertical offset,
 * then divided by fontScale before pose scaling.
 */
public final class SbwFuseUi {

    private SbwFuseUi() {}

    public static void render(GuiGraphics gui, float remainingSeconds) {
        var cfg = ModConfig.CLIENT;
        double fontScale = cfg.sbwFontScale.get();
        int verticalOffset = cfg.sbwUiVerticalOffset.get();
        // Rounds to the nearest 0.05 s. For example, 2.93 becomes 58.6, then 59, then 2.95, shown
        // as "2.95".
        double display = Math.round(remainingSeconds * 20.0) / 20.0;
        String text = String.format(Locale.ROOT, "倒计时: %.2fs", display);

        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        double centerX = screenWidth / 2.0;
        double centerY = screenHeight / 2.0 + verticalOffset;
        Font font = mc.f_91062_;
        int textWidth = font.m_92895_(text);
        // With fontScale 2 and centerX 200, sx is 100, and the pose scale maps it back to 200 on
        // screen.
        double sx = centerX / fontScale;
        double sy = centerY / fontScale;

        PoseStack pose = gui.m_280168_();
        // The push here and the pop at the end keep the scale from leaking into other GUI drawing.
        pose.m_85836_();
        pose.m_85841_((float) fontScale, (float) fontScale, 1f);

        // The box adds 6 units of padding on each side of the text width and spans from 3 above to
        // 9 below the text y, in scaled units.
        gui.m_280509_((int) Math.round(sx - textWidth / 2.0) - 6,
                (int) Math.round(sy) - 3,
                (int) Math.round(sx + textWidth / 2.0) + 6,
                (int) Math.round(sy) + 9,
                0x66000000);

        int color = 0xFFFFFFFF;
        // At 2 seconds or less the text turns red and alternates with a translucent red every half
        // second.
        if (remainingSeconds <= 2f) {
            color = 0xFFFF5555;
            // Blink every 500 ms during the last two seconds.
            if ((System.currentTimeMillis() / 500L) % 2L == 1L) {
                color = 0x55FF5555;
            }
        }

        gui.m_280137_(font, text, (int) Math.round(sx), (int) Math.round(sy), color);

        pose.m_85849_();
    }
}
