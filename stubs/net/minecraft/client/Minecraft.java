// Stand-in for Minecraft 1.20.1 (the host game): the one client, whose player, level, screen and window the host sets.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The player, null outside a world. */
    public LocalPlayer f_91074_;
    /** The level, null outside a world. */
    public ClientLevel f_91073_;
    /** The open screen, null when no menu is open. */
    public Screen f_91080_;
    public Font f_91062_ = new Font();
    public Options f_91066_ = new Options();
    public Window window;
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }
}
