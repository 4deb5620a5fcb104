// Stand-in for Minecraft 1.20.1 (the host game): an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    public AABB m_82400_(double amount) {
        return new AABB(f_82288_ - amount, f_82289_ - amount, f_82290_ - amount,
                f_82291_ + amount, f_82292_ + amount, f_82293_ + amount);
    }

    /** The point where the segment from → to enters the box; empty when it misses or starts inside. */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        return Optional.ofNullable(clip(from, to)).map(HitResult::m_82450_);
    }

    /**
     * The entry of the segment from → to through the nearest face that faces it, as a hit on
     * that face; null when the segment misses or starts inside.
     */
    public BlockHitResult clip(Vec3 from, Vec3 to) {
        Vec3 d = to.m_82546_(from);
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {d.f_82479_, d.f_82480_, d.f_82481_};
        double[] min = {f_82288_, f_82289_, f_82290_};
        double[] max = {f_82291_, f_82292_, f_82293_};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP},
                {Direction.NORTH, Direction.SOUTH}};
        double best = Double.MAX_VALUE;
        Direction face = null;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-7) continue;
            double plane = delta[axis] > 0 ? min[axis] : max[axis];
            double t = (plane - start[axis]) / delta[axis];
            // A segment that starts exactly on a face, or ends exactly on one, counts as a hit
            // here, while the game's clip takes only entries strictly between the two ends.
            if (t < 0 || t > 1 || t >= best) continue;
            boolean inside = true;
            for (int other = 0; other < 3; other++) {
                double c = start[other] + delta[other] * t;
                if (other != axis && (c < min[other] - 1.0E-7 || c > max[other] + 1.0E-7)) inside = false;
            }
            if (inside) {
                best = t;
                face = faces[axis][delta[axis] > 0 ? 0 : 1];
            }
        }
        return face == null ? null : new BlockHitResult(from.m_82549_(d.m_82490_(best)), face, false);
    }

    public boolean contains(Vec3 p) {
        // A point on a min face counts as outside here, while the game's contains accepts points
        // on the min faces and refuses only those on the max faces.
        return p.f_82479_ > f_82288_ && p.f_82479_ < f_82291_ && p.f_82480_ > f_82289_
                && p.f_82480_ < f_82292_ && p.f_82481_ > f_82290_ && p.f_82481_ < f_82293_;
    }

    public boolean intersects(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_
                && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public AABB move(BlockPos pos) {
        return new AABB(f_82288_ + pos.getX(), f_82289_ + pos.getY(), f_82290_ + pos.getZ(),
                f_82291_ + pos.getX(), f_82292_ + pos.getY(), f_82293_ + pos.getZ());
    }
}
