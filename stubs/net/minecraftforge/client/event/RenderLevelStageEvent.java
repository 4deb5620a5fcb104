// Stand-in for Forge 1.20.1 (the mod loader): a stage of drawing the world in one frame.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;

public class RenderLevelStageEvent {
    private final Stage stage;
    private final int renderTick;
    private final float partialTick;
    private final Camera camera;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, int renderTick, float partialTick, Camera camera, PoseStack poseStack) {
        this.stage = stage;
        this.renderTick = renderTick;
        this.partialTick = partialTick;
        this.camera = camera;
        this.poseStack = poseStack;
    }

    public Stage getStage() {
        return stage;
    }

    public int getRenderTick() {
        return renderTick;
    }

    public float getPartialTick() {
        return partialTick;
    }

    public Camera getCamera() {
        return camera;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /**
     * Stage is an enum of five stages here, while Forge's Stage is a class with more stages, such
     * as those after the sky and after solid blocks.
     */
    public enum Stage {
        AFTER_TRANSLUCENT_BLOCKS, AFTER_TRIPWIRE_BLOCKS, AFTER_PARTICLES, AFTER_WEATHER, AFTER_LEVEL
    }
}
