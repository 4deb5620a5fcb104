// Stand-in for Iris/Oculus (the shader mod, not served): keeps the world renderers and runs them in a frame with a shader pack.
package net.irisshaders.iris.api.v0;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.event.RenderLevelStageEvent;

public class IrisRenderer {
    private final List<IrisWorldRenderer> worldRenderers = new ArrayList<>();

    public void addWorldRenderer(IrisWorldRenderer renderer) {
        worldRenderers.add(renderer);
    }

    /** What Iris does in each frame drawn with a shader pack. */
    public void renderWorld(RenderLevelStageEvent event) {
        worldRenderers.forEach(renderer -> renderer.renderWorld(event));
    }
}
