// Stand-in for Minecraft 1.20.1 (the host game): a world that holds the blocks and entities the host places.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level implements BlockGetter {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    /**
     * Walks the block positions the segment crosses, in order from the one that holds its start,
     * and gives the first hit of the segment with the shape the context gives there; a MISS at
     * the segment's end when there is none.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.m_82546_(from);
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        BlockPos first = BlockPos.m_274446_(from);
        BlockPos last = BlockPos.m_274446_(to);
        int[] cell = {first.getX(), first.getY(), first.getZ()};
        int[] step = new int[3];
        double[] next = new double[3];
        double[] across = new double[3];
        for (int a = 0; a < 3; a++) {
            step[a] = (int) Math.signum(d[a]);
            across[a] = step[a] == 0 ? Double.MAX_VALUE : 1 / Math.abs(d[a]);
            next[a] = step[a] == 0 ? Double.MAX_VALUE
                    : (step[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a]) * across[a];
        }
        while (true) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockHitResult hit = clipShape(context, pos, from, to, delta);
            if (hit != null) return hit;
            if (pos.equals(last)) break;
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[a] > 1) break;
            cell[a] += step[a];
            next[a] += across[a];
        }
        return new BlockHitResult(to, Direction.UP, true);
    }

    /** The nearest hit with the shape at pos; a segment that starts inside one of its boxes hits it at once. */
    private BlockHitResult clipShape(ClipContext context, BlockPos pos, Vec3 from, Vec3 to, Vec3 delta) {
        BlockHitResult best = null;
        for (AABB local : context.m_45694_(m_8055_(pos), this, pos).toAabbs()) {
            AABB box = local.move(pos);
            if (box.contains(from)) {
                return new BlockHitResult(from, entryFace(delta), false);
            }
            BlockHitResult hit = box.clip(from, to);
            if (hit != null && (best == null
                    || from.m_82557_(hit.m_82450_()) < from.m_82557_(best.m_82450_()))) {
                best = hit;
            }
        }
        return best;
    }

    /** The face a motion along v enters by: the one facing against its main axis. */
    private static Direction entryFace(Vec3 v) {
        double ax = Math.abs(v.f_82479_), ay = Math.abs(v.f_82480_), az = Math.abs(v.f_82481_);
        if (ax >= ay && ax >= az) return v.f_82479_ > 0 ? Direction.WEST : Direction.EAST;
        if (ay >= az) return v.f_82480_ > 0 ? Direction.DOWN : Direction.UP;
        return v.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    /** The entities other than except whose box meets the area and that pass the filter. */
    public List<Entity> m_6249_(Entity except, AABB area, Predicate<? super Entity> filter) {
        return entities.stream()
                .filter(e -> e != except && e.m_20191_().intersects(area) && filter.test(e))
                .toList();
    }
}
