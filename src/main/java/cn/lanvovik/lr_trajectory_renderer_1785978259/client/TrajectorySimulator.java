/*
 * Predicts on the client the path of a thrown projectile by stepping its position one tick at a
 * time until it hits something, comes to rest, runs out of fuse, passes a distance or point limit,
 * or drops below y -10. The three public entry points turn different inputs into one set of
 * physics values and all hand them to simulatePhysics: simulate uses item data with fuse cooking,
 * simulateSbw uses the separate SBW settings, and simulateRemote uses a no-bounce, near-unbounded
 * lifetime. Each tick, simulatePhysics tests entities first with findEntityHit and then blocks
 * with clipBlocks, applies reflect or bounce, then applies drag, gravity and ground friction.
 * Sampled points, bounce points and the landing spot are collected into a TrajectoryResult.
 * Nothing is kept between calls; each run reads the current configuration.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import cn.lanvovik.lr_trajectory_renderer_1785978259.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.xjqsh.lrtactical.config.ServerConfig;
import me.xjqsh.lrtactical.item.index.ThrowableIndex;
import me.xjqsh.lrtactical.item.throwable.EntityData;
import me.xjqsh.lrtactical.item.throwable.ThrowableData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * 客户端弹道模拟器。
 * <p>
 * 逐 tick 步进、检测方块/实体碰撞、处理反弹、应用重力/阻力、检测落地、累计距离截断。
 */
public final class TrajectorySimulator {

    private TrajectorySimulator() {}

    /**
     * Launch origin offsets from player.m_146892_(): 0.35 along the yaw-derived side vector and
     * 0.30 down, on top of the fixed 0.1 drop applied in simulatePhysics.
     */
    private static final double HAND_RIGHT_OFFSET = 0.35D;
    private static final double HAND_DOWN_OFFSET = 0.30D;
    /**
     * Inflates both the swept search box and each candidate's box, so a step passing within 0.30
     * of an entity's box counts as a hit.
     */
    private static final double ENTITY_HIT_RADIUS = 0.30D;

    /**
     * 被动轨迹的预测生命周期上限。
     * 用作等同"无限"的安全上限.
     */
    private static final int REMOTE_LIFE_MAX = 1_000_000;

    /**
     * 模拟手雷/普通投掷物轨迹。
     */
    public static TrajectoryResult simulate(Player player, ThrowableIndex<?, ?> index) {
        ThrowableData data = index.getData();
        EntityData entityData = data.getEntityData();

        // Item speed times the client multiplier; when player.m_6144_() holds it is also scaled by
        // the server crouching percentage, and any exception while reading that value leaves speed
        // unscaled.
        double speed = data.getInitialSpeed() * ModConfig.CLIENT.speedMultiplier.get();
        if (player.m_6144_()) {
            try {
                speed *= ServerConfig.CROUCHING_INIT_SPEED_PERCENT.get();
            } catch (Exception ignored) {
            }
        }

        int life = entityData.getLifeTime();
        int usingTick = player.m_21252_();
        // Cooking shortens the fuse by each tick held past prepareTime: lifetime 60, prepareTime
        // 10, usingTick 25 gives 45; usingTick 100 gives 0, which the next line raises to 1.
        if (data.isCookable() && usingTick >= data.getPrepareTime()) {
            life = Math.max(0, life - (usingTick - data.getPrepareTime()));
        }
        life = Math.max(1, life);

        // Only gravity takes a client multiplier; the bounce flags and factor come straight from
        // the entity data.
        double gravity = entityData.getGravity() * ModConfig.CLIENT.gravityMultiplier.get();
        boolean shouldBounce = entityData.isShouldBounce();
        boolean brokeOnGround = entityData.isBrokeOnGround();
        double bounceFactor = entityData.getBounceFactor();
        return simulatePhysics(player, speed, gravity, shouldBounce, brokeOnGround,
                bounceFactor, life,
                ModConfig.CLIENT.distanceMultiplier.get(),
                ModConfig.CLIENT.lrAirDrag.get(),
                ModConfig.CLIENT.lrBounceDamping.get(),
                ModConfig.CLIENT.lrGroundFriction.get(),
                ModConfig.CLIENT.lrEntityBounceDamping.get());
    }

    /**
     * 模拟 SBW 投掷物轨迹。
     * <p>
     * 使用 SBW 独立的基础速度/重力/阻力/弹跳/地面摩擦/实体反弹阻尼/距离倍率配置，
     * 不使用客户端的速度/重力倍率。
     *
     * @param shouldBounce 是否模拟反弹
     */
    public static TrajectoryResult simulateSbw(Player player, boolean shouldBounce) {
        double speed = ModConfig.CLIENT.sbwBaseSpeed.get()
                * ModConfig.CLIENT.sbwSpeedMultiplier.get();
        double gravity = ModConfig.CLIENT.sbwBaseGravity.get()
                * ModConfig.CLIENT.sbwGravityMultiplier.get();
        // Remaining fuse seconds become ticks at 20 per second, so 2.37 s rounds to 47 ticks; a
        // negative value means no live fuse, and the configured fuseTime is used instead.
        float remaining = ClientEvents.sbwFuseRemainingSeconds();
        int life;
        if (remaining >= 0F) {
            life = Math.max(1, (int) Math.round(remaining * 20D));
        } else {
            // 没有剩余引信时间时, 用配置的 fuseTime 估算
            life = Math.max(1, (int) Math.round(ModConfig.CLIENT.sbwFuseTime.get() * 20D));
        }
        // brokeOnGround is false and bounceFactor is 1.0, so block bounces use only bounce's fixed
        // per-axis ratios scaled by sbwBounceDamping.
        return simulatePhysics(player, speed, gravity, shouldBounce, false, 1.0D,
                life,
                ModConfig.CLIENT.sbwDistanceMultiplier.get(),
                ModConfig.CLIENT.sbwAirDrag.get(),
                ModConfig.CLIENT.sbwBounceDamping.get(),
                ModConfig.CLIENT.sbwGroundFriction.get(),
                ModConfig.CLIENT.sbwEntityBounceDamping.get());
    }

    /**
     * 被动模式下的弹道预测：不反弹，使用近无限生命周期，
     * 直到命中方块或实体为止。
     */
    public static TrajectoryResult simulateRemote(Player player, ThrowableIndex<?, ?> index) {
        ThrowableData data = index.getData();
        EntityData entityData = data.getEntityData();

        // Same speed and gravity derivation as simulate, but without fuse cooking, since the
        // lifetime is REMOTE_LIFE_MAX anyway.
        double speed = data.getInitialSpeed() * ModConfig.CLIENT.speedMultiplier.get();
        if (player.m_6144_()) {
            try {
                speed *= ServerConfig.CROUCHING_INIT_SPEED_PERCENT.get();
            } catch (Exception ignored) {
            }
        }

        double gravity = entityData.getGravity() * ModConfig.CLIENT.gravityMultiplier.get();
        double bounceFactor = entityData.getBounceFactor();
        // With shouldBounce false, the first entity or block hit ends the run, so bounceFactor and
        // the damping values have no effect here.
        return simulatePhysics(player, speed, gravity, false, false,
                bounceFactor, REMOTE_LIFE_MAX,
                ModConfig.CLIENT.distanceMultiplier.get(),
                ModConfig.CLIENT.lrAirDrag.get(),
                ModConfig.CLIENT.lrBounceDamping.get(),
                ModConfig.CLIENT.lrGroundFriction.get(),
                ModConfig.CLIENT.lrEntityBounceDamping.get());
    }

    /**
     * 通用物理步进内核。LRTactical 与 SBW 共用一套逐 tick 积分, 仅入参物理常量不同。
     */
    private static TrajectoryResult simulatePhysics(Player player, double speed, double gravity,
                                                    boolean shouldBounce, boolean brokeOnGround,
                                                    double bounceFactor, int life,
                                                    double distanceMultiplier,
                                                    double airDrag,
                                                    double bounceDamping,
                                                    double groundFriction,
                                                    double entityBounceDamping) {
        Level level = player.m_9236_();
        float yaw = player.m_146908_();
        // Side vector from yaw alone, with no vertical part; at yaw 0 it is (-1, 0, -0).
        Vec3 right = new Vec3(-Math.cos(Math.toRadians(yaw)), 0, -Math.sin(Math.toRadians(yaw)));
        Vec3 origin = player.m_146892_()
                .m_82492_(0, 0.1, 0)
                .m_82549_(right.m_82490_(HAND_RIGHT_OFFSET))
                .m_82549_(new Vec3(0, -HAND_DOWN_OFFSET, 0));
        // 如果起点在方块内, 沿视线方向推到空气处
        if (ModConfig.CLIENT.originPushForward.get()) {
            Vec3 look = player.m_20154_();
            Vec3 check = origin;
            // Walks at most 50 steps of 0.1 along the look vector (5 blocks) and stops at the
            // first position whose block state fails m_280296_(); after 50 steps the origin is the
            // last checked point, whatever its block.
            for (int i = 0; i < 50; i++) {
                BlockPos bp = BlockPos.m_274446_(check);
                if (!level.m_8055_(bp).m_280296_()) {
                    break;
                }
                check = check.m_82549_(look.m_82490_(0.1));
            }
            origin = check;
        }

        // Velocity is in blocks per tick, because each tick's segment end is the position plus
        // velocity.
        Vec3 velocity = player.m_20154_().m_82490_(speed);
        // interval is at least 1 so the modulo sampling below is defined, and maxPoints is at
        // least 2 so the origin plus an end point fit.
        int interval = Math.max(1, ModConfig.CLIENT.sampleIntervalTicks.get());
        int maxPoints = Math.max(2, ModConfig.CLIENT.maxPoints.get());

        List<Vec3> points = new ArrayList<>();
        points.add(origin);
        Vec3 pos = origin;

        Vec3 landing = null;
        Direction landingNormal = null;
        boolean hitBlock = false;

        // A maxDistance of zero or less disables the distance cutoff, since both checks require
        // maxDistance > 0.
        int maxDistance = ModConfig.CLIENT.maxDistance.get();
        int maxBounces = ModConfig.CLIENT.maxBounces.get();

        int ticks = 0;
        int bounces = 0;
        double traveled = 0;
        // 生命周期加上时间偏移后, 向下对齐到 precision tick 的整数倍
        double timeOffsetTicks = ModConfig.CLIENT.trajectoryTimeOffset.get() * 20.0D;
        int precisionTicks = Math.max(1, (int) Math.round(
                ModConfig.CLIENT.trajectoryUpdatePrecision.get() * 20.0D));
        // Example: life 63, offset 0.5 s (10 ticks) and precision 0.25 s (5 ticks) give 73,
        // rounded down to 70. A negative offset can push the value to 1 before rounding, giving 0,
        // which the next line raises back to 1.
        int fuseLife = (int) Math.max(1, life + timeOffsetTicks);
        fuseLife = Math.max(1, (fuseLife / precisionTicks) * precisionTicks);

        List<TrajectoryResult.BouncePoint> bouncePoints = new ArrayList<>();
        List<TrajectoryResult.BouncePoint> entityBouncePoints = new ArrayList<>();

        boolean grounded = false;
        boolean airburst = false;
        while (ticks < fuseLife && points.size() < maxPoints) {
            ticks++;
            Vec3 segStart = pos;
            Vec3 start = pos;
            Vec3 end = start.m_82549_(velocity);

            // 实体命中检测
            TrajectoryResult.BouncePoint entityHit = findEntityHit(level, player, start, end);
            if (entityHit != null) {
                Direction en = entityHit.normal();
                Vec3 n = Vec3.m_82528_(en.m_122436_());
                // Without bouncing, or once the bounce cap is reached, the run ends at the entity
                // contact point with that box face as the landing normal.
                if (!shouldBounce) {
                    landing = entityHit.pos();
                    landingNormal = en;
                    points.add(entityHit.pos());
                    break;
                }
                // 达到最大反弹次数: 命中实体后停止于落点
                if (bounces >= maxBounces) {
                    landing = entityHit.pos();
                    landingNormal = en;
                    points.add(entityHit.pos());
                    break;
                }
                // 反弹: 反射速度并沿法线外推一点, 避免下一帧再次命中同一实体
                pos = entityHit.pos().m_82549_(n.m_82490_(0.02));
                // Entity bounces use a mirror reflection and entityBounceDamping, not bounce()'s
                // per-axis ratios.
                velocity = reflect(velocity, n).m_82490_(entityBounceDamping);
                bounces++;
                // A hit on a top or bottom face sets grounded, which is never cleared, so ground
                // friction applies on every later tick.
                if (en.m_122434_() == Direction.Axis.Y) {
                    grounded = true;
                }
                entityBouncePoints.add(new TrajectoryResult.BouncePoint(entityHit.pos(), en));
                if (points.size() < maxPoints) {
                    points.add(pos);
                }
                // Distance counts only the straight line to the bounce point, and a cutoff here
                // lands at pos with no interpolation.
                traveled += pos.m_82554_(segStart);
                if (maxDistance > 0 && traveled >= maxDistance) {
                    landing = pos;
                    points.add(pos);
                    break;
                }
                // Skips drag, gravity, friction, the rest check, sampling and the y floor for this
                // tick.
                continue;
            }

            // 方块碰撞(最多三次反弹)
            Vec3 end2 = end;
            boolean diedOnBlock = false;
            boolean bouncedThisTick = false;
            Direction bounceDir = null;
            // Up to three clip passes per tick: the first two can bounce and redirect the rest of
            // the step, and a third hit stops the step short.
            for (int i = 0; i < 3; i++) {
                BlockHitResult hit = clipBlocks(level, start, end2);
                if (hit.m_6662_() != HitResult.Type.BLOCK) break;
                hitBlock = true;
                Vec3 hitPos = hit.m_82450_();
                // When an upward face is hit from a start less than 0.01 above it, hit y is
                // replaced by start's y.
                if (hit.m_82434_() == Direction.UP && start.f_82480_ - hitPos.f_82480_ < 0.01) {
                    hitPos = new Vec3(hitPos.f_82479_, start.f_82480_, hitPos.f_82481_);
                }
                // brokeOnGround ends the run only on an upward face; side and bottom faces still
                // bounce.
                if (!shouldBounce || (brokeOnGround && hit.m_82434_() == Direction.UP)) {
                    landing = hitPos;
                    landingNormal = hit.m_82434_();
                    diedOnBlock = true;
                    break;
                }
                if (bounces >= maxBounces) {
                    landing = hitPos;
                    landingNormal = hit.m_82434_();
                    diedOnBlock = true;
                    break;
                }
                if (i < 2) {
                    // The new start lies 80% of the way to the hit, just short of the surface, so
                    // the next pass does not clip at its own start. The leftover motion (rest) is
                    // bounced the same way as velocity.
                    start = start.m_165921_(hitPos, 0.8);
                    Vec3 rest = end2.m_82546_(start);
                    end2 = start.m_82549_(bounce(hit.m_82434_(), rest, bounceFactor, gravity, bounceDamping));
                    velocity = bounce(hit.m_82434_(), velocity, bounceFactor, gravity, bounceDamping);
                    bounces++;
                    bouncedThisTick = true;
                    bounceDir = hit.m_82434_();
                    bouncePoints.add(new TrajectoryResult.BouncePoint(hitPos, hit.m_82434_()));
                } else {
                    // On the third hit in one tick, the step ends 80% of the way to it and
                    // velocity is zeroed, so next tick starts from gravity alone.
                    end2 = start.m_165921_(hitPos, 0.8);
                    velocity = Vec3.f_82478_;
                }
            }
            if (diedOnBlock) {
                points.add(landing);
                break;
            }
            pos = end2;

            // segLen is the straight distance from the tick's start to its end, not the length of
            // the path through any bounce.
            double segLen = pos.m_82554_(segStart);
            traveled += segLen;
            if (maxDistance > 0 && traveled >= maxDistance) {
                Vec3 clamped = pos;
                // Interpolates to the exact cutoff: with 48 traveled before, segLen 4 and
                // maxDistance 50, t is 0.5, giving the midpoint of the straight segment.
                if (segLen > 1e-6) {
                    double before = traveled - segLen;
                    double t = (maxDistance - before) / segLen;
                    clamped = segStart.m_165921_(pos, t);
                }
                landing = clamped;
                points.add(clamped);
                break;
            }

            // Only a bounce off an upward block face this tick sets grounded from blocks.
            if (bouncedThisTick && bounceDir == Direction.UP) {
                grounded = true;
            }
            // Drag is 0.80 when the fluid at pos matches FluidTags.f_13131_, otherwise airDrag. It
            // is applied before gravity, and friction comes last.
            double drag = level.m_6425_(BlockPos.m_274446_(pos)).m_205070_(FluidTags.f_13131_)
                    ? 0.80D : airDrag;
            velocity = velocity.m_82490_(drag);
            velocity = velocity.m_82520_(0, -gravity, 0);
            if (grounded) {
                // Friction scales only the horizontal components; vertical speed is left to drag
                // and gravity.
                velocity = velocity.m_82542_(groundFriction, 1.0, groundFriction);
            }

            // 落地停止: 已在地面且 XZ 速度衰减到接近 0 时视作停止点
            if (grounded && Math.hypot(velocity.f_82479_, velocity.f_82481_) < 1.0e-3) {
                landing = pos;
                landingNormal = Direction.UP;
                points.add(pos);
                break;
            }

            // Only every interval-th tick is sampled; the end points added on the break paths
            // above are added regardless of interval.
            if (ticks % interval == 0 && points.size() < maxPoints) {
                points.add(pos);
            }
            // Falling below y -10 ends the run with no landing set, so the fallback below picks
            // the last point.
            if (pos.f_82480_ < -10) {
                break;
            }
        }

        if (landing == null) {
            // 引信耗尽且未落地 → 视为空爆
            if (ticks >= fuseLife && !grounded) airburst = true;
            // The fallback landing keeps a null landingNormal.
            if (!points.isEmpty()) landing = points.get(points.size() - 1);
        }

        if (landing != null && distanceMultiplier != 1.0D) {
            // Scales the landing's offset from origin: origin (0,64,0), landing (10,60,0) and
            // multiplier 1.5 give (15,58,0). Only the final point is replaced; earlier points keep
            // their simulated positions.
            landing = origin.m_82549_(landing.m_82546_(origin).m_82490_(distanceMultiplier));
            if (!points.isEmpty()) points.set(points.size() - 1, landing);
        }

        // Distance is the straight line from origin to landing, not the length of the path.
        double distance = landing == null ? 0 : landing.m_82554_(origin);
        return new TrajectoryResult(points, landing, landingNormal, hitBlock, distance, bouncePoints, airburst, entityBouncePoints);
    }

    private static BlockHitResult clipBlocks(Level level, Vec3 start, Vec3 end) {
        // Fluids are ignored in both modes, so water never stops a clip.
        if (ModConfig.CLIENT.usePreciseCollision.get()) {
            return level.m_45547_(new ClipContext(start, end,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
        }
        // 非精确模式: 把所有方块当作完整方块处理
        return level.m_45547_(new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null) {
            @Override
            public VoxelShape m_45694_(BlockState state, BlockGetter levelView, BlockPos pos) {
                // A shape for which m_83281_() holds maps to Shapes.m_83040_(), any other to
                // Shapes.m_83144_().
                return super.m_45694_(state, levelView, pos).m_83281_() ? Shapes.m_83040_() : Shapes.m_83144_();
            }
        });
    }

    /**
     * 检测从 {@code start} 到 {@code end} 是否命中某个实体。
     */
    private static TrajectoryResult.BouncePoint findEntityHit(Level level, Player player, Vec3 start, Vec3 end) {
        // The search box spans the whole step, inflated by the hit radius. The player is excluded,
        // and a candidate must pass m_6084_(); armor stands qualify only when m_31677_() is false,
        // other entities only if they are LivingEntity.
        AABB swept = new AABB(start, end).m_82400_(ENTITY_HIT_RADIUS);
        List<Entity> candidates = level.m_6249_(player, swept,
                e -> e.m_6084_() && (e instanceof ArmorStand stand ? !stand.m_31677_()
                        : e instanceof LivingEntity));
        Vec3 bestPos = null;
        Direction bestNormal = null;
        double bestDistSqr = Double.MAX_VALUE;
        // Among all boxes the step enters, the one whose contact point is nearest to start, by
        // squared distance, wins.
        for (Entity e : candidates) {
            AABB box = e.m_20191_().m_82400_(ENTITY_HIT_RADIUS);
            Optional<Vec3> hit = box.m_82371_(start, end);
            if (hit.isEmpty()) continue;
            Vec3 p = hit.get();
            double d = start.m_82557_(p);
            if (d < bestDistSqr) {
                bestDistSqr = d;
                bestPos = p;
                bestNormal = faceNormalOf(box, p);
            }
        }
        return bestPos == null ? null : new TrajectoryResult.BouncePoint(bestPos, bestNormal);
    }

    /** 根据命中点离 AABB 6 个面的距离判断法线(距离最小的那个面)。 */
    private static Direction faceNormalOf(AABB box, Vec3 hit) {
        // Ties, such as a hit on an edge or corner, go to the earliest face in this order,
        // starting with WEST.
        Direction[] dirs = new Direction[] {
                Direction.WEST, Direction.EAST,
                Direction.DOWN, Direction.UP,
                Direction.NORTH, Direction.SOUTH
        };
        double[] distances = new double[] {
                Math.abs(hit.f_82479_ - box.f_82288_), Math.abs(hit.f_82479_ - box.f_82291_),
                Math.abs(hit.f_82480_ - box.f_82289_), Math.abs(hit.f_82480_ - box.f_82292_),
                Math.abs(hit.f_82481_ - box.f_82290_), Math.abs(hit.f_82481_ - box.f_82293_)
        };
        Direction best = Direction.UP;
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < dirs.length; i++) {
            if (distances[i] < bestD) {
                bestD = distances[i];
                best = dirs[i];
            }
        }
        return best;
    }

    private static Vec3 reflect(Vec3 v, Vec3 n) {
        // Computes v minus twice its projection on n; for n = (0,1,0), v = (0.3,-0.5,0) becomes
        // (0.3,0.5,0).
        return v.m_82546_(n.m_82490_(2.0 * v.m_82526_(n)));
    }

    private static Vec3 bounce(Direction direction, Vec3 v, double factor, double gravity, double damping) {
        // The component along the hit axis is flipped and cut to factor/1.5 on X or Z, or
        // factor/2.5 on Y; the other two components are multiplied by factor.
        Vec3 reflected = switch (direction.m_122434_()) {
            case X -> v.m_82542_(-factor / 1.5, factor, factor);
            case Y -> {
                Vec3 nv = v.m_82542_(factor, -factor / 2.5, factor);
                // Weak upward rebounds are flattened: factor 0.5 and v.y -0.2 give 0.04, which is
                // zeroed when gravity is 0.05.
                if (nv.f_82480_ < gravity) nv = nv.m_82542_(1, 0, 1);
                yield nv;
            }
            case Z -> v.m_82542_(factor, factor, -factor / 1.5);
        };
        return reflected.m_82490_(damping);
    }
}
