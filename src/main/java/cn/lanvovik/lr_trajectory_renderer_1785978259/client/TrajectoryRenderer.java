package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import cn.lanvovik.lr_trajectory_renderer_1785978259.config.ModConfig;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Draws the simulated path as a connected, view-facing ribbon and/or dots,
 * plus a landing marker at the impact point and optional trajectory markers.
 *
 * Screen-position offset uses a perspective-projection formula to convert
 * pixel offsets into world-space shifts at each point's depth.
 */
public final class TrajectoryRenderer {

    private TrajectoryRenderer() {}

    /**
     * Entry point for one frame. Returns before touching any render state when there are no
     * points, no level or player, zero opacity, or a distance beyond maxRenderDistance. Every
     * state change after these checks is undone before returning.
     */
    public static void render(RenderLevelStageEvent event, TrajectoryResult result,
                              double verticalOffsetPixels, double horizontalOffsetPixels) {
        if (result == null || result.points().isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }

        ModConfig.Client cfg = ModConfig.CLIENT;
        float[] rgb = ModConfig.parseColorHex(cfg.trajectoryColor.get());
        float alpha = cfg.trajectoryOpacity.get().floatValue();
        // Zero or negative opacity skips the whole trajectory, including the markers and the
        // distance label.
        if (alpha <= 0f) {
            return;
        }

        if (result.distance() > cfg.maxRenderDistance.get()) {
            return;
        }

        Camera camera = event.getCamera();
        Vec3 camPos = camera.m_90583_();

        // The m_85836_ here is paired with m_85849_ and a second applyModelViewMatrix at the end.
        // Keep both halves together, or the model-view state leaks into later rendering.
        PoseStack modelViewStack = RenderSystem.getModelViewStack();
        modelViewStack.m_85836_();
        modelViewStack.m_166856_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Cull is disabled because the ribbon, dots and circles are single-sided quads and lines
        // that must stay visible from either side.
        RenderSystem.disableCull();

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        // With the negated camera position applied here, every vertex below is given in absolute
        // world coordinates.
        poseStack.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        List<Vec3> points = result.points();
        Vec3 landingPoint = result.landingPoint();
        List<TrajectoryResult.BouncePoint> bouncePoints = result.bouncePoints();
        List<TrajectoryResult.BouncePoint> entityBouncePoints = result.entityBouncePoints();

        // The offset is applied only when a pixel offset is set. The shifted copies replace the
        // local variables only, so the TrajectoryResult lists are left untouched.
        if (verticalOffsetPixels != 0.0 || horizontalOffsetPixels != 0.0) {
            points = applyScreenOffset(points, camera,
                    verticalOffsetPixels, horizontalOffsetPixels);
            if (landingPoint != null) {
                landingPoint = screenShift(landingPoint, camera,
                        verticalOffsetPixels, horizontalOffsetPixels);
            }
            if (bouncePoints != null) {
                List<TrajectoryResult.BouncePoint> shifted = new ArrayList<>(bouncePoints.size());
                for (TrajectoryResult.BouncePoint bp : bouncePoints) {
                    // Only the position moves; the face normal is kept, so markers are still
                    // nudged off the same face.
                    shifted.add(new TrajectoryResult.BouncePoint(
                            screenShift(bp.pos(), camera, verticalOffsetPixels, horizontalOffsetPixels),
                            bp.normal()));
                }
                bouncePoints = shifted;
            }
            if (entityBouncePoints != null) {
                List<TrajectoryResult.BouncePoint> shifted = new ArrayList<>(entityBouncePoints.size());
                for (TrajectoryResult.BouncePoint bp : entityBouncePoints) {
                    shifted.add(new TrajectoryResult.BouncePoint(
                            screenShift(bp.pos(), camera, verticalOffsetPixels, horizontalOffsetPixels),
                            bp.normal()));
                }
                entityBouncePoints = shifted;
            }
        }

        ModConfig.RenderMode mode = cfg.renderMode.get();
        boolean drawLine = (mode == ModConfig.RenderMode.LINE || mode == ModConfig.RenderMode.BOTH);
        boolean drawDots   = (mode == ModConfig.RenderMode.DOTTED || mode == ModConfig.RenderMode.BOTH);

        if (drawLine) {
            float width = cfg.lineWidth.get().floatValue();
            if (width > 0f) {
                // A width of zero or less skips the ribbon even in LINE or BOTH mode.
                drawConnectedLine(points, matrix, rgb, alpha, width, camera);
            }
        }

        if (drawDots) {
            drawDots(points, matrix, rgb, alpha, cfg.dotSize.get(), camera);
        }

        if (cfg.showLandingMarker.get() && landingPoint != null) {
            // This receives the shifted landing point but the unshifted distance, so the label
            // shows the simulated value.
            drawLandingMarker(event, poseStack, matrix, landingPoint,
                    result.landingNormal(), result.distance(),
                    rgb, alpha, cfg.markerRadius.get());
        }

        // Trajectory markers (always active when enabled regardless of renderMode)
        if (cfg.markersEnabled.get()) {
            drawTrajectoryMarkers(cfg, result, landingPoint, bouncePoints,
                    entityBouncePoints, matrix, rgb, alpha);
        }

        poseStack.m_85849_();
        // This is the same buffer source the distance label was written into in drawLandingMarker.
        mc.m_91269_().m_110104_().m_109911_();

        modelViewStack.m_85849_();
        RenderSystem.applyModelViewMatrix();
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    // GUI offset — shift world-space points to reflect HUD pixel offset
    // via perspective projection

    private static List<Vec3> applyScreenOffset(List<Vec3> points, Camera camera,
                                                 double verticalPixels, double horizontalPixels) {
        List<Vec3> shifted = new ArrayList<>(points.size());
        for (Vec3 p : points) {
            shifted.add(screenShift(p, camera, verticalPixels, horizontalPixels));
        }
        return shifted;
    }

    /**
     * Shifts a world point by the given screen-space pixel offsets.
     *
     * Derivation: for a pinhole camera with vertical FOV θ,
     *   halfH = tan(θ/2) × depth
     *   worldPerPixel = 2 × halfH / screenHeight
     * Shifting up by Δpx pixels means the point appears Δpx higher on screen,
     * which corresponds to Δpx × worldPerPixel units along camera.up.
     * A rightward shift of Δpx pixels = Δpx × worldPerPixel units along camera.right.
     */
    private static Vec3 screenShift(Vec3 p, Camera camera,
                                    double verticalPixels, double horizontalPixels) {
        Minecraft mc = Minecraft.m_91087_();

        // Extract tangent(half-FOV) from the projection matrix: m11 = 1/tan(fovY/2)
        Matrix4f proj = RenderSystem.getProjectionMatrix();
        // This guard avoids dividing by a near-zero m11. If it triggers, the point is returned
        // unshifted.
        if (Math.abs(proj.m11()) < 1e-6) return p; // fallback: no offset
        double tanHalfFov = 1.0 / proj.m11();

        double screenHeight = mc.m_91268_().m_85442_();
        double depth = p.m_82554_(camera.m_90583_());

        // World units per pixel at this depth
        double worldPerPixel = 2.0 * tanHalfFov * depth / screenHeight;

        Vec3 result = p;

        if (verticalPixels != 0.0) {
            Vec3 up = new Vec3(camera.m_253028_());
            result = result.m_82549_(up.m_82490_(verticalPixels * worldPerPixel));
        }
        if (horizontalPixels != 0.0) {
            // Right vector = -(left vector) in Minecraft's camera basis
            Vec3 left = new Vec3(camera.m_252775_());
            Vec3 right = new Vec3(-left.f_82479_, -left.f_82480_, -left.f_82481_);
            result = result.m_82549_(right.m_82490_(horizontalPixels * worldPerPixel));
        }
        return result;
    }

    // Line — connected ribbon

    private static void drawConnectedLine(List<Vec3> points, Matrix4f matrix,
                                          float[] rgb, float alpha, float width, Camera camera) {
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder builder = tess.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        float half = width * 0.5f;
        // Camera position is needed for a view-facing ribbon: the quad is widened
        // perpendicular to both the segment and the ray from the camera.
        Vec3 camPos = camera.m_90583_();

        // This emits one quad per consecutive pair of points. A single point yields no quads, and
        // an empty batch is still submitted.
        for (int i = 0; i < points.size() - 1; i++) {
            Vec3 a = points.get(i);
            Vec3 b = points.get(i + 1);
            Vec3 dir = b.m_82546_(a);

            // perp = dir × (a - camPos) gives a vector perpendicular to both the
            // segment direction and the ray from camera to segment start — i.e.
            // the ribbon face points toward the camera from the segment axis.
            Vec3 perp = perpendicularToView(a, dir, camPos);
            // For width 0.1, each edge sits 0.05 units either side of the segment axis.
            Vec3 off = perp.m_82490_(half);
            Vec3 p1 = a.m_82549_(off);
            Vec3 p2 = a.m_82546_(off);
            Vec3 p3 = b.m_82546_(off);
            Vec3 p4 = b.m_82549_(off);

            // Corner order p1, p2, p3, p4 goes around the quad's edge. Swapping p3 and p4 would
            // give a self-crossing bow-tie.
            builder.m_252986_(matrix, (float)p1.f_82479_, (float)p1.f_82480_, (float)p1.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
            builder.m_252986_(matrix, (float)p2.f_82479_, (float)p2.f_82480_, (float)p2.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
            builder.m_252986_(matrix, (float)p3.f_82479_, (float)p3.f_82480_, (float)p3.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
            builder.m_252986_(matrix, (float)p4.f_82479_, (float)p4.f_82480_, (float)p4.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
        }
        tess.m_85914_();
    }

    /**
     * Returns a unit vector perpendicular to both {@code dir} and the ray from
     * {@code camPos} to {@code origin}, computed as the cross product
     * {@code dir × toView}.
     */
    private static Vec3 perpendicularToView(Vec3 origin, Vec3 dir, Vec3 camPos) {
        Vec3 toView = origin.m_82546_(camPos);
        Vec3 perp = dir.m_82537_(toView);
        // Degenerate case: dir parallel to toView — fall back to world-up cross.
        if (perp.m_82556_() < 1e-10) {
            // This also covers two identical consecutive points (dir is zero): both crosses are
            // then zero, so the chain ends at the X axis and the ribbon keeps a width.
            perp = dir.m_82537_(new Vec3(0, 1, 0));
        }
        // Final fallback: dir is parallel to world-up too.
        if (perp.m_82556_() < 1e-10) {
            perp = new Vec3(1, 0, 0);
        }
        return perp.m_82541_();
    }

    // Dots — small camera-facing quads along path

    private static void drawDots(List<Vec3> points, Matrix4f matrix,
                                  float[] rgb, float alpha, double dotSize, Camera camera) {
        Vector3f upF = camera.m_253028_();
        Vector3f leftF = camera.m_252775_();
        Vec3 up = new Vec3(upF.x(), upF.y(), upF.z());
        Vec3 right = new Vec3(-leftF.x(), -leftF.y(), -leftF.z());
        // r is half the dot size. For dotSize 0.2, each corner sits 0.1 units right or left and
        // 0.1 units up or down from the point.
        float r = (float)(dotSize * 0.5);

        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder builder = tess.m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        // All dots share the same camera right and up vectors. They face the camera plane, not
        // each point's own view ray.
        for (Vec3 p : points) {
            Vec3 rightR = right.m_82490_(r);
            Vec3 upR = up.m_82490_(r);
            Vec3 c1 = p.m_82549_(rightR).m_82549_(upR);
            Vec3 c2 = p.m_82546_(rightR).m_82549_(upR);
            Vec3 c3 = p.m_82546_(rightR).m_82546_(upR);
            Vec3 c4 = p.m_82549_(rightR).m_82546_(upR);

            builder.m_252986_(matrix, (float)c1.f_82479_, (float)c1.f_82480_, (float)c1.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
            builder.m_252986_(matrix, (float)c2.f_82479_, (float)c2.f_82480_, (float)c2.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
            builder.m_252986_(matrix, (float)c3.f_82479_, (float)c3.f_82480_, (float)c3.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
            builder.m_252986_(matrix, (float)c4.f_82479_, (float)c4.f_82480_, (float)c4.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
        }
        tess.m_85914_();
    }

    // Landing marker + distance text

    private static void drawLandingMarker(RenderLevelStageEvent event, PoseStack poseStack,
                                          Matrix4f matrix, Vec3 center, Direction normal,
                                          double distance, float[] rgb, float alpha, double radius) {
        if (normal != null) {
            drawSurfaceCircle(center, normal, radius, matrix, rgb, alpha);
        } else {
            drawHorizontalCircle(center, radius, matrix, rgb, alpha);
        }

        if (ModConfig.CLIENT.showDistance.get()) {
            Minecraft mc = Minecraft.m_91087_();
            Camera camera = event.getCamera();

            poseStack.m_85836_();
            // The label sits 0.35 units above the impact point. It uses the unshifted poseStack,
            // which is already offset by the camera.
            poseStack.m_85837_(center.f_82479_, center.f_82480_ + 0.35, center.f_82481_);
            poseStack.m_252781_(camera.m_253121_());
            // Each font unit becomes 0.025 blocks, so a 20-unit-wide string is 0.5 blocks wide.
            // The negative x and y values flip the font's axes.
            poseStack.m_85841_(-0.025f, -0.025f, 0.025f);
            Matrix4f textMatrix = poseStack.m_85850_().m_252922_();
            poseStack.m_85849_();

            // The label is rounded to whole units; for example, 12.5 shows as 13.
            String text = String.valueOf(Math.round(distance));
            Font font = mc.f_91062_;
            float width = font.m_92895_(text);
            // The float result is scaled to 0–255 and placed in the top byte with the lower bits
            // zero. For example, 0.25 gives 63 << 24.
            int background = (int)(mc.f_91066_.m_92141_(0.5f) * 255f) << 24;

            MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
            // Starting x at -width/2 centres the string on the marker.
            font.m_271703_(text, -width / 2f, 0f, 0xFFFFFFFF, true, textMatrix,
                    bufferSource, Font.DisplayMode.NORMAL, background, 15728880);
        }
    }

    // Circle helpers

    private static void drawSurfaceCircle(Vec3 center, Direction normal, double radius,
                                          Matrix4f matrix, float[] rgb, float alpha) {
        Vec3 n = Vec3.m_82528_(normal.m_122436_());
        // This lifts the circle 0.02 units off the hit face so it does not sit exactly in the
        // block surface.
        center = center.m_82549_(n.m_82490_(0.02));
        // The reference axis must not be parallel to n, or the cross product is zero. Direction
        // normals are axis-aligned, so n.y is 0 or ±1 and the X axis is used only for up and down
        // faces.
        Vec3 ref = Math.abs(n.f_82480_) < 0.99 ? new Vec3(0, 1, 0) : new Vec3(1, 0, 0);
        Vec3 u = n.m_82537_(ref).m_82541_();
        // u and v are unit vectors perpendicular to n and to each other, so the circle lies flat
        // in the face plane with the given radius.
        Vec3 v = n.m_82537_(u).m_82541_();
        drawCircle(center, u, v, radius, matrix, rgb, alpha);
    }

    private static void drawHorizontalCircle(Vec3 center, double radius,
                                             Matrix4f matrix, float[] rgb, float alpha) {
        drawCircle(center, new Vec3(1, 0, 0), new Vec3(0, 0, 1), radius, matrix, rgb, alpha);
    }

    private static void drawCircle(Vec3 center, Vec3 u, Vec3 v, double radius,
                                   Matrix4f matrix, float[] rgb, float alpha) {
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder builder = tess.m_85915_();
        // DEBUG_LINES takes vertex pairs, so each of the 24 segments adds two vertices (48 in all). The
        // last segment ends at 2π, which closes the loop.
        builder.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        int segments = 24;
        for (int i = 0; i < segments; i++) {
            double a0 = 2.0 * Math.PI * i / segments;
            double a1 = 2.0 * Math.PI * (i + 1) / segments;
            Vec3 p0 = center.m_82549_(u.m_82490_(radius * Math.cos(a0))).m_82549_(v.m_82490_(radius * Math.sin(a0)));
            Vec3 p1 = center.m_82549_(u.m_82490_(radius * Math.cos(a1))).m_82549_(v.m_82490_(radius * Math.sin(a1)));
            builder.m_252986_(matrix, (float)p0.f_82479_, (float)p0.f_82480_, (float)p0.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
            builder.m_252986_(matrix, (float)p1.f_82479_, (float)p1.f_82480_, (float)p1.f_82481_)
                    .m_85950_(rgb[0], rgb[1], rgb[2], alpha).m_5752_();
        }
        tess.m_85914_();
    }

    // Trajectory markers (stop / wall-bounce / ground-bounce / entity-bounce)

    /**
     * Draws trajectory point markers as small spheres: the stop point (red with
     * an extra burst for airburst projectiles), wall and ground bounces, and
     * entity bounces, each according to its config toggle.
     */
    private static void drawTrajectoryMarkers(
            ModConfig.Client cfg, TrajectoryResult result,
            Vec3 landingPoint, List<TrajectoryResult.BouncePoint> bouncePoints,
            List<TrajectoryResult.BouncePoint> entityBouncePoints,
            Matrix4f matrix, float[] rgb, float alpha) {

        double radius = cfg.markerBaseRadius.get();
        boolean airburst = result.airburst();
        // Only the first three entries are read. Alpha still comes from the trajectory opacity.
        float[] stopRgb = airburst
                ? new float[]{1.0f, 0.0f, 0.0f, 1.0f}   // always red for airburst
                : rgb;                                      // trajectory color otherwise

        // ── landingPoint: airburst / final stop ─────────────────────────────
        if (cfg.showStopPoint.get() && landingPoint != null) {
            drawMarkerSphere(landingPoint, result.landingNormal(), radius, matrix, stopRgb, alpha);
            if (airburst) {
                drawAirburstBurst(landingPoint, radius, matrix, stopRgb, alpha);
            }
        }

        // ── Wall & ground bounces ─────────────────────────────────────────────
        boolean showWall   = cfg.showWallBounce.get();
        boolean showGround = cfg.showGroundBounce.get();
        if ((showWall || showGround) && bouncePoints != null) {
            for (TrajectoryResult.BouncePoint bp : bouncePoints) {
                // A bounce with no normal is counted as a wall bounce. Only a Y-axis normal counts
                // as ground.
                boolean isWall = bp.normal() == null || bp.normal().m_122434_() != Direction.Axis.Y;
                // && binds tighter than ||, so this reads as (wall and showWall) or (ground and
                // showGround).
                if (isWall && showWall || !isWall && showGround) {
                    drawMarkerSphere(bp.pos(), bp.normal(), radius, matrix, rgb, alpha);
                }
            }
        }

        // ── Entity bounces ───────────────────────────────────────────────────
        if (cfg.showEntityBounce.get() && entityBouncePoints != null) {
            for (TrajectoryResult.BouncePoint bp : entityBouncePoints) {
                drawMarkerSphere(bp.pos(), bp.normal(), radius, matrix, rgb, alpha);
            }
        }
    }

    /**
     * Draws a UV-sphere at {@code center} approximated by 8 latitude stacks ×
     * 16 longitude slices = 128 quads, nudged slightly off the surface along
     * {@code normal} when one is given.
     */
    private static void drawMarkerSphere(Vec3 center, Direction normal, double radius,
                                          Matrix4f matrix, float[] rgb, float alpha) {
        Vec3 c = center;
        if (normal != null) {
            // This uses the same 0.02 lift as drawSurfaceCircle, so a marker on a face does not
            // sink into the block.
            c = center.m_82549_(Vec3.m_82528_(normal.m_122436_()).m_82490_(0.02));
        }
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder b = tess.m_85915_();
        b.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        int lon = 16, lat = 8;
        // Polar angles run from 0 to π, measured from +Y. Quads in the first and last stacks have
        // two corners at the pole and collapse to triangles.
        for (int i = 0; i < lat; i++) {
            double a0 = Math.PI * i / lat;
            double a1 = Math.PI * (i + 1) / lat;
            for (int j = 0; j < lon; j++) {
                double b0 = 2 * Math.PI * j / lon;
                double b1 = 2 * Math.PI * (j + 1) / lon;
                Vec3 p1 = spherePoint(c, radius, a0, b0);
                Vec3 p2 = spherePoint(c, radius, a0, b1);
                Vec3 p3 = spherePoint(c, radius, a1, b1);
                Vec3 p4 = spherePoint(c, radius, a1, b0);
                b.m_252986_(matrix, (float)p1.f_82479_,(float)p1.f_82480_,(float)p1.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
                b.m_252986_(matrix, (float)p2.f_82479_,(float)p2.f_82480_,(float)p2.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
                b.m_252986_(matrix, (float)p3.f_82479_,(float)p3.f_82480_,(float)p3.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
                b.m_252986_(matrix, (float)p4.f_82479_,(float)p4.f_82480_,(float)p4.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
            }
        }
        tess.m_85914_();
    }

    /** Returns a point on a sphere given a polar angle {@code a} and azimuth {@code b}. */
    private static Vec3 spherePoint(Vec3 c, double r, double a, double b) {
        // Polar angle a sets height (cos a × r along Y), and azimuth b turns around the Y axis.
        double sa = Math.sin(a);
        double ca = Math.cos(a);
        double sb = Math.sin(b);
        double cb = Math.cos(b);
        return c.m_82549_(new Vec3(
                sa * cb * r,
                ca * r,
                sa * sb * r
        ));
    }

    /**
     * Draws a spiky burst around the airburst marker.
     * 8 short spokes radiating outward, plus 2 vertical lines.
     */
    private static void drawAirburstBurst(Vec3 center, double radius,
                                           Matrix4f matrix, float[] rgb, float alpha) {
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder b = tess.m_85915_();
        b.m_166779_(VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
        // For radius 0.1, spokes run from 0.04 to 0.26 units out, so they start inside the sphere
        // and reach well past it.
        double inner = radius * 0.4, outer = radius * 2.6;
        int horiz = 8;
        // There are 8 spokes at 45° steps in the horizontal plane. They are always level, whatever
        // the impact normal.
        for (int i = 0; i < horiz; i++) {
            double a = 2 * Math.PI * i / horiz;
            Vec3 dir = new Vec3(Math.cos(a), 0, Math.sin(a));
            Vec3 p0 = center.m_82549_(dir.m_82490_(inner));
            Vec3 p1 = center.m_82549_(dir.m_82490_(outer));
            b.m_252986_(matrix, (float)p0.f_82479_,(float)p0.f_82480_,(float)p0.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
            b.m_252986_(matrix, (float)p1.f_82479_,(float)p1.f_82480_,(float)p1.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
        }
        // Vertical spikes (up + down)
        b.m_252986_(matrix, (float)center.f_82479_, (float)(center.f_82480_+inner), (float)center.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
        b.m_252986_(matrix, (float)center.f_82479_, (float)(center.f_82480_+outer), (float)center.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
        b.m_252986_(matrix, (float)center.f_82479_, (float)(center.f_82480_-inner), (float)center.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
        b.m_252986_(matrix, (float)center.f_82479_, (float)(center.f_82480_-outer), (float)center.f_82481_).m_85950_(rgb[0],rgb[1],rgb[2],alpha).m_5752_();
        tess.m_85914_();
    }
}
