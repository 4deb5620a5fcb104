/*
 * Calls TrajectorySimulator.simulate directly with a throwable index that LrTacticalAPI looks up
 * from the held stack, and checks the TrajectoryResult. Each test loads a config into its own
 * folder and stands the player on TestGame's flat stone yard. The results checked are landing,
 * floor and entity bounces, airburst after cooking, cutting at max_distance, slowing in water, and
 * whether collision is precise or not.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.lr_trajectory_renderer_1785978259.TestGame;

import java.nio.file.Path;
import java.util.List;

import me.xjqsh.lrtactical.api.LrTacticalAPI;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrajectorySimulatorTest {

    @TempDir
    Path gameDir;

    /**
     * The stack is set on the player first, because the index is looked up from it and simulate is
     * then given the same player.
     */
    private TrajectoryResult throwLr(LocalPlayer player, String throwableId) throws Exception {
        player.useItem = TestGame.lrThrowable(throwableId);
        return TrajectorySimulator.simulate(player, LrTacticalAPI.getThrowableIndex(player.useItem).orElseThrow());
    }

    /**
     * Adds m_82554_ for each pair of consecutive points; fewer than two points give 0.
     */
    private static double pathLength(List<Vec3> points) {
        double length = 0;
        for (int i = 1; i < points.size(); i++) length += points.get(i).m_82554_(points.get(i - 1));
        return length;
    }

    @Test
    void onAFloorANonBouncingThrowEndsOnItsTopAndABouncingOneBouncesOffFloorAndEntity() throws Exception {
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();

        TrajectoryResult impact = throwLr(player, "test:impact");
        assertTrue(impact.hitBlock());
        assertEquals(Direction.UP, impact.landingNormal());
        // The floor blocks sit at y = 0, so their tops are at y = 1.
        assertEquals(1.0, impact.landingPoint().f_82480_, 1e-9);
        assertTrue(impact.bouncePoints().isEmpty());

        TrajectoryResult grenade = throwLr(player, "test:grenade");
        assertFalse(grenade.bouncePoints().isEmpty());
        assertEquals(Direction.UP, grenade.bouncePoints().get(0).normal());
        assertTrue(grenade.entityBouncePoints().isEmpty());

        // The mob stands in the throw's path along +z, and the bounce is off its NORTH (−z) face,
        // the one facing the player.
        LivingEntity mob = new LivingEntity(player.m_9236_(), 0.6, 1.8);
        mob.position = new Vec3(0.15, 1, 6);
        player.m_9236_().addEntity(mob);
        TrajectoryResult blocked = throwLr(player, "test:grenade");
        assertEquals(1, blocked.entityBouncePoints().size());
        assertEquals(Direction.NORTH, blocked.entityBouncePoints().get(0).normal());
    }

    @Test
    void aFuseThatEndsInTheAirIsAnAirburstAndCookingPastThePrepareTimeShortensThePath() throws Exception {
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();

        TrajectoryResult fresh = throwLr(player, "test:grenade");
        // 65 ticks of use is well past test:grenade's 10-tick prepare time.
        player.ticksUsingItem = 65;
        TrajectoryResult cooked = throwLr(player, "test:grenade");

        assertFalse(fresh.airburst());
        assertTrue(cooked.airburst());
        // 60 ticks of fuse, 55 of them burnt: one point a tick after the origin.
        assertEquals(6, cooked.points().size());
        assertTrue(cooked.distance() < fresh.distance());
    }

    @Test
    void maxDistanceCutsThePathAtThatLength() throws Exception {
        TestGame.start(gameDir, "[trajectory.limits]\nmax_distance = 5\n");
        LocalPlayer player = TestGame.enterYard();

        TrajectoryResult result = throwLr(player, "test:impact");

        // The last segment is cut partway, so the total length is exactly 5 and the path ends in
        // the air before reaching the floor.
        assertEquals(5.0, pathLength(result.points()), 1e-6);
        assertFalse(result.hitBlock());
    }

    @Test
    void waterSlowsTheThrow() throws Exception {
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();
        double dry = throwLr(player, "test:impact").distance();
        // Two layers of water over the floor from z = 3 on, so the throw flies through water for
        // most of its path but still lands on the floor.
        for (int x = -4; x <= 4; x++) {
            for (int z = 3; z <= 80; z++) {
                player.m_9236_().setBlock(new BlockPos(x, 1, z), BlockState.WATER);
                player.m_9236_().setBlock(new BlockPos(x, 2, z), BlockState.WATER);
            }
        }

        TrajectoryResult wet = throwLr(player, "test:impact");

        assertEquals(Direction.UP, wet.landingNormal());
        // The message shows both distances when the assert fails.
        assertTrue(wet.distance() < dry - 3, wet.distance() + " against " + dry);
    }

    @Test
    void withoutPreciseCollisionAThrowOntoFullBlocksLandsWhereItDoesWithIt() throws Exception {
        TestGame.start(gameDir, "");
        LocalPlayer player = TestGame.enterYard();
        TrajectoryResult precise = throwLr(player, "test:impact");

        TestGame.start(gameDir, "[trajectory.collision]\nuse_precise_collision = false\n");
        TrajectoryResult plain = throwLr(player, "test:impact");

        // Comparing toString output needs the landing coordinates to match as printed, not within
        // a tolerance.
        assertEquals(precise.landingPoint().toString(), plain.landingPoint().toString());
        assertEquals(precise.points().size(), plain.points().size());
    }
}
