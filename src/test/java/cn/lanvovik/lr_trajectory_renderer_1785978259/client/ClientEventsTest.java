/*
 * Drives ClientEvents the way the game loop does and checks what each frame drew. A frame is one
 * END-phase client tick, then the world-stage event, then the HUD event; the Tesselator draw log
 * and the buffer source's text log are cleared just before rendering and copied just after. Shapes
 * are told apart by draw mode and exact vertex count. Config changes are made by calling
 * TestGame.start again with new TOML, and the countdown and tracked state carry over between ticks
 * inside ClientEvents.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.lr_trajectory_renderer_1785978259.TestGame;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.nio.file.Path;
import java.util.List;

import me.xjqsh.lrtactical.api.LrTacticalAPI;

import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;

import org.joml.Vector3f;
import org.joml.Vector4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientEventsTest {

    /**
     * 512 vertices; each QUADS draw of exactly this size counts as one sphere marker.
     */
    private static final int SPHERE_VERTICES = 8 * 16 * 4;
    /**
     * 20 vertices; a DEBUG_LINES draw of this size is the airburst marker.
     */
    private static final int BURST_VERTICES = 8 * 2 + 4;
    /**
     * Static and only ever incremented, so each stage event in the run gets a render tick that
     * differs from every earlier one, across tests too.
     */
    private static int renderTick;

    /**
     * A new folder per test, so each start() writes and reads its own config file.
     */
    @TempDir
    Path gameDir;

    /** What one frame drew: world draws, texts in the world, and the HUD. */
    private record Frame(List<BufferBuilder.Draw> draws, List<Font.Text> labels, GuiGraphics gui) {
        /**
         * Matching on mode and vertex count together keeps a 48-vertex DEBUG_LINES circle apart
         * from a 20-vertex burst, and a sphere apart from a ribbon.
         */
        long count(VertexFormat.Mode mode, int vertices) {
            return draws.stream().filter(d -> d.mode() == mode && d.vertices().size() == vertices).count();
        }
    }

    /**
     * Posts ticks only, with nothing rendered, to move the countdown and use state forward between
     * frames.
     */
    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ClientEvents.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /**
     * The camera is rebuilt from the player's current yaw and pitch each call, so changing pitch
     * takes effect on the next frame.
     */
    private static RenderLevelStageEvent stage(LocalPlayer player) {
        Camera camera = new Camera(player.m_146892_(), player.yaw, player.pitch);
        return new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS, ++renderTick, 0f,
                camera, new PoseStack());
    }

    /** One tick, then the world stage and the HUD, as the game loop posts them. */
    private static Frame frame(LocalPlayer player) {
        // The tick runs before the logs are cleared, so the frame renders the state that tick
        // produced.
        tick(1);
        Tesselator.m_85913_().draws.clear();
        MultiBufferSource.BufferSource buffers = Minecraft.m_91087_().m_91269_().m_110104_();
        buffers.drawn.clear();
        ClientEvents.onRenderLevelStage(stage(player));
        GuiGraphics gui = new GuiGraphics();
        ClientEvents.onRenderGui(new RenderGuiEvent.Post(gui));
        // Copies are needed because the next frame clears these same lists.
        return new Frame(List.copyOf(Tesselator.m_85913_().draws), List.copyOf(buffers.drawn), gui);
    }

    @Test
    void anLrThrowableIsDrawnAsRibbonOrDotsWithLandingCircleDistanceAndBounceMarkers() throws Exception {
        // An empty config file leaves every value at its default.
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();
        player.useItem = TestGame.lrThrowable("test:grenade");
        // The expected counts come from the same simulation the renderer runs for this player and
        // stack.
        TrajectoryResult path = TrajectorySimulator.simulate(player,
                LrTacticalAPI.getThrowableIndex(player.useItem).orElseThrow());
        int points = path.points().size();

        Frame frame = frame(player);

        // The ribbon is one quad per segment between consecutive points: 30 points give 29 quads,
        // 116 vertices, in full red at the default 0.5 opacity.
        BufferBuilder.Draw ribbon = frame.draws().get(0);
        assertEquals(VertexFormat.Mode.QUADS, ribbon.mode());
        assertEquals((points - 1) * 4, ribbon.vertices().size());
        assertEquals(new Vector4f(1, 0, 0, 0.5f), ribbon.vertices().get(0).color());
        assertEquals(1, frame.count(VertexFormat.Mode.DEBUG_LINES, 48));
        // The only text in the world is the distance, rounded to a whole number.
        assertEquals(List.of(String.valueOf(Math.round(path.distance()))),
                frame.labels().stream().map(Font.Text::text).toList());
        assertFalse(path.bouncePoints().isEmpty());
        // One sphere per bounce point, plus one more.
        assertEquals(path.bouncePoints().size() + 1, frame.count(VertexFormat.Mode.QUADS, SPHERE_VERTICES));

        TestGame.start(gameDir, "[trajectory]\nrenderMode = \"DOTTED\"\n");
        Frame dotted = frame(player);
        // Dotted mode draws one quad per point instead of per segment: 30 points give 120
        // vertices, and no ribbon-sized draw is left.
        assertEquals(points * 4, dotted.draws().get(0).vertices().size());
        assertEquals(0, dotted.count(VertexFormat.Mode.QUADS, (points - 1) * 4));
    }

    @Test
    void aRemoteThrowableRunsToItsFirstHitWithoutBounceOrAirburst() throws Exception {
        // With both offsets at 0 the ribbon starts at the unshifted origin.
        TestGame.start(gameDir, "[lr.rendering]\nvertical_offset = 0\nhorizontal_offset = 0\n");
        LocalPlayer player = TestGame.enterYard();
        // In TestGame this kind bounces and has an 8-tick fuse, so without the remote rule it
        // would burst in the air.
        player.useItem = TestGame.lrThrowable("lrtactical:c4");

        Frame remote = frame(player);

        List<BufferBuilder.Vertex> ribbon = remote.draws().get(0).vertices();
        // Vertices are relative to the camera, so the floor top at y = 1 appears at 1 minus the
        // camera's height.
        float floorY = (float) (1 - player.m_146892_().f_82480_);
        assertEquals(floorY, ribbon.get(ribbon.size() - 1).position().y(), 0.1);
        assertEquals(1, remote.count(VertexFormat.Mode.QUADS, SPHERE_VERTICES));
        assertEquals(0, remote.count(VertexFormat.Mode.DEBUG_LINES, BURST_VERTICES));

        // Emptying the remote list turns the c4 back into an ordinary throwable, and its burst
        // marker comes back.
        TestGame.start(gameDir, "[lr.remote_throwable_ids]\nentries = []\n");
        assertEquals(1, frame(player).count(VertexFormat.Mode.DEBUG_LINES, BURST_VERTICES));
    }

    @Test
    void aBlacklistEntryHidesOnlyStacksMatchingItsFilter() throws Exception {
        TestGame.start(gameDir, """
                [lr.blacklist]
                entries = ["lrtactical:throwable{ThrowableId:\\"test:impact\\",Level:1}", "lrtactical:throwable{Level:2b",
                        "lrtactical:throwable{ThrowableId:"]
                """);
        LocalPlayer player = TestGame.enterYard();

        player.useItem = TestGame.stack("lrtactical:throwable", "{ThrowableId:\"test:impact\",Level:1b}");
        assertTrue(frame(player).draws().isEmpty());
        player.useItem = TestGame.stack("lrtactical:throwable", "{ThrowableId:\"test:impact\",Level:2b}");
        assertFalse(frame(player).draws().isEmpty());
    }

    @Test
    void anSbwGrenadeIsDrawnWithSbwOffsetsAndItsCountdownOnTheHud() throws Exception {
        TestGame.start(gameDir, "[sbw.rendering]\nvertical_offset = 0\nhorizontal_offset = 0\n");
        LocalPlayer player = TestGame.enterYard();
        player.useItem = TestGame.stack("superbwarfare:hand_grenade", null);
        Vector3f unshifted = frame(player).draws().get(0).vertices().get(0).position();
        // Dropping the item for one tick clears the use state before the restart.
        player.useItem = ItemStack.EMPTY;
        tick(1);

        TestGame.start(gameDir, "");
        player.useItem = TestGame.stack("superbwarfare:hand_grenade", null);
        Frame frame = frame(player);

        // 15 px up and 10 px left (+x, as the camera looks along +z) at the start point's depth.
        double depth = unshifted.length();
        // At the 70-degree field of view set by enterYard, the 480-pixel height spans
        // 2·tan(35°)·depth; at depth 2 that is about 0.00583 per pixel, so 15 px is about 0.0875.
        double worldPerPixel = 2 * Math.tan(Math.toRadians(35)) * depth / 480;
        Vector3f shifted = frame.draws().get(0).vertices().get(0).position();
        assertEquals(15 * worldPerPixel, shifted.y() - unshifted.y(), 1e-3);
        assertEquals(10 * worldPerPixel, shifted.x() - unshifted.x(), 1e-3);
        Font.Text countdown = frame.gui().texts.get(0);
        // One tick of a 5.0 s fuse leaves 4.95 s.
        assertEquals("倒计时: 4.95s", countdown.text());
        assertEquals(0xFFFFFFFF, countdown.color());
        // 214 and 120 are halves of the 427 by 240 GUI size the window gives at scale 2.
        assertEquals(214 - 30, countdown.at().x());
        assertEquals(120 + 80, countdown.at().y());

        // 59 more ticks plus the frame's own make 61 in all, leaving 5.0 − 3.05 = 1.95 s, now
        // shown in red.
        tick(59);
        Font.Text late = frame(player).gui().texts.get(0);
        assertEquals("倒计时: 1.95s", late.text());
        assertEquals(0xFF5555, late.color() & 0xFFFFFF);
        // After 101 ticks the 100-tick fuse has run out, and both the countdown and the path are
        // gone.
        tick(39);
        Frame expired = frame(player);
        assertTrue(expired.gui().texts.isEmpty());
        assertTrue(expired.draws().isEmpty());

        player.useItem = ItemStack.EMPTY;
        tick(1);
        // Turning off the fuse timer removes the countdown text.
        TestGame.start(gameDir, "[sbw.fuse_timer]\nenabled = false\n");
        player.useItem = TestGame.stack("superbwarfare:hand_grenade", null);
        assertTrue(frame(player).gui().texts.isEmpty());
    }

    @Test
    void withAShaderPackTheIrisRendererDrawsThePathOncePerFrameInsteadOfTheForgeStage() throws Exception {
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();
        player.useItem = TestGame.lrThrowable("test:grenade");
        IrisApi.getInstance().shaderPackInUse = true;
        // The shader flag lives on the shared IrisApi instance, so finally turns it off again for
        // the other tests.
        try {
            Frame forge = frame(player);
            assertTrue(forge.draws().isEmpty());

            RenderLevelStageEvent event = stage(player);
            IrisApi.getInstance().getRenderer().renderWorld(event);
            int drawn = Tesselator.m_85913_().draws.size();
            // Reusing the same event means the same render tick, so a second renderWorld call adds
            // nothing, and the Forge handler adds nothing either.
            ClientEvents.onRenderLevelStage(event);
            IrisApi.getInstance().getRenderer().renderWorld(event);
            assertTrue(drawn > 0);
            assertEquals(drawn, Tesselator.m_85913_().draws.size());
        } finally {
            IrisApi.getInstance().shaderPackInUse = false;
        }
    }

    @Test
    void nothingIsDrawnBehindAScreenAtOpacityZeroOrForALandingBeyondMaxRenderDistance() throws Exception {
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();
        player.useItem = TestGame.lrThrowable("test:impact");
        assertFalse(frame(player).draws().isEmpty());

        // An open screen hides the path; it is closed again before the next check.
        Minecraft.m_91087_().f_91080_ = new Screen();
        assertTrue(frame(player).draws().isEmpty());
        Minecraft.m_91087_().f_91080_ = null;

        TestGame.start(gameDir, "[trajectory]\nopacity = 0.0\n");
        assertTrue(frame(player).draws().isEmpty());

        // Each start replaces the whole config, so opacity is back at its default here; at pitch
        // −20 the landing lies beyond 16 blocks.
        TestGame.start(gameDir, "[performance]\nmaxRenderDistance = 16.0\n");
        player.pitch = -20;
        Frame far = frame(player);
        assertTrue(far.draws().isEmpty() && far.labels().isEmpty());
    }

    @Test
    void theSbwCountdownRunsFromTheFuseTimeToZeroAndAScreenOrTheEndOfTheUseResetsIt() throws Exception {
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();
        player.useItem = TestGame.stack("superbwarfare:hand_grenade", null);

        tick(1);
        assertEquals(4.95f, ClientEvents.sbwFuseRemainingSeconds(), 1e-6);
        tick(99);
        // 100 ticks use up the 5 s fuse exactly, and the value stops at 0.
        assertEquals(0f, ClientEvents.sbwFuseRemainingSeconds());

        Minecraft.m_91087_().f_91080_ = new Screen();
        tick(1);
        // −1 means no countdown; one tick with a screen open resets it, and the next tick after
        // the screen closes starts it again from the full fuse.
        assertEquals(-1f, ClientEvents.sbwFuseRemainingSeconds());
        Minecraft.m_91087_().f_91080_ = null;
        tick(1);
        assertEquals(4.95f, ClientEvents.sbwFuseRemainingSeconds(), 1e-6);

        player.useItem = ItemStack.EMPTY;
        tick(1);
        assertEquals(-1f, ClientEvents.sbwFuseRemainingSeconds());
    }
}
