// Stand-in for Minecraft 1.20.1 (the host game): what stands at a block position.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    public static final BlockState AIR = new BlockState(Shapes.m_83040_(), false, FluidState.EMPTY);
    public static final BlockState STONE = new BlockState(Shapes.m_83144_(), true, FluidState.EMPTY);
    public static final BlockState WATER =
            new BlockState(Shapes.m_83040_(), false, new FluidState(Set.of(FluidTags.f_13131_)));

    private final VoxelShape collisionShape;
    private final boolean solid;
    private final FluidState fluidState;

    public BlockState(VoxelShape collisionShape, boolean solid, FluidState fluidState) {
        this.collisionShape = collisionShape;
        this.solid = solid;
        this.fluidState = fluidState;
    }

    public boolean m_280296_() {
        return solid;
    }

    public boolean m_60795_() {
        // Only the AIR constant counts as air here, while the game treats every air block, such as
        // cave air, as air.
        return this == AIR;
    }

    public VoxelShape getCollisionShape() {
        return collisionShape;
    }

    public FluidState getFluidState() {
        return fluidState;
    }
}
