// Stand-in for Iris/Oculus (the shader mod, not served): its API, which the mod reaches by name only.
package net.irisshaders.iris.api.v0;

public class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();

    /** Set by the host: whether a shader pack is in use. */
    public boolean shaderPackInUse;
    private final IrisRenderer renderer = new IrisRenderer();

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public boolean isShaderPackInUse() {
        return shaderPackInUse;
    }

    /** No shadow pass is drawn here. */
    public boolean isRenderingShadowPass() {
        return false;
    }

    public IrisRenderer getRenderer() {
        return renderer;
    }
}
