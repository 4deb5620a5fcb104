package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.lanvovik.lr_trajectory_renderer_1785978259.TestGame;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientEventsTest {

    @TempDir
    Path gameDir;

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    @Test
    void theSbwCountdownRunsFromTheFuseTimeToZeroAndAScreenOrTheEndOfTheUseResetsIt() throws Exception {
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();
        player.useItem = TestGame.stack("superbwarfare:hand_grenade", null);

        tick(1);
        assertEquals(4.95f, ClientEvents.sbwFuseRemainingSeconds(), 1e-6);
        tick(99);
        assertEquals(0f, ClientEvents.sbwFuseRemainingSeconds());

        Minecraft.m_91087_().f_91080_ = new Screen();
        tick(1);
        assertEquals(-1f, ClientEvents.sbwFuseRemainingSeconds());
        Minecraft.m_91087_().f_91080_ = null;
        tick(1);
        assertEquals(4.95f, ClientEvents.sbwFuseRemainingSeconds(), 1e-6);

        player.useItem = ItemStack.EMPTY;
        tick(1);
        assertEquals(-1f, ClientEvents.sbwFuseRemainingSeconds());
    }
}
