// Stand-in for Iris/Oculus (the shader mod, not served): something Iris calls to draw in the world.
package net.irisshaders.iris.api.v0;

import net.minecraftforge.client.event.RenderLevelStageEvent;

public interface IrisWorldRenderer {
    void renderWorld(RenderLevelStageEvent event);
}
