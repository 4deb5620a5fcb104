/*
 * Holds one simulated projectile path for drawing: sampled points, stop point with its face
 * normal, distance, block and entity bounce impacts, and an airburst flag.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * Rendering skips an empty points list; landingPoint, landingNormal and both bounce lists may be
 * null.
 */
public record TrajectoryResult(List<Vec3> points,
                               Vec3 landingPoint,
                               Direction landingNormal,
                               boolean hitBlock,
                               double distance,
                               List<BouncePoint> bouncePoints,
                               boolean airburst,
                               List<BouncePoint> entityBouncePoints) {
    /** A bounce impact point and the face normal at that hit. */
    public record BouncePoint(Vec3 pos, Direction normal) {}
}
