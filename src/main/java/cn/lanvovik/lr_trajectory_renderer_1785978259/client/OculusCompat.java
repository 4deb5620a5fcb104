/*
 * Talks to the Iris API only through reflection and Class.forName, so no Iris type is linked.
 * resolve runs once, on first use, and caches the API instance and method handles.
 * ensureWorldRendererRegistered adds a dynamic proxy as an Iris world renderer. The proxy's
 * renderWorld calls ClientEvents.renderCurrentTrajectory only while a shader pack is active and no
 * shadow pass is running. ClientEvents skips its own stage hook in that same case, so only one of
 * the two paths draws.
 */
package cn.lanvovik.lr_trajectory_renderer_1785978259.client;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.minecraftforge.client.event.RenderLevelStageEvent;

/**
 * Reflection-only bridge to the Iris/Oculus API. It never references Iris types directly, so the mod
 * can start when Iris is not installed. When Iris/Oculus is present, it registers an Iris world renderer
 * that draws the trajectory while a shader pack is active.
 */
public final class OculusCompat {

    /**
     * If any of these classes or the methods looked up on them cannot be found, irisPresent stays
     * false and every public method returns false or does nothing.
     */
    private static final String IRIS_API = "net.irisshaders.iris.api.v0.IrisApi";
    private static final String IRIS_RENDERER = "net.irisshaders.iris.api.v0.IrisRenderer";
    private static final String IRIS_WORLD_RENDERER = "net.irisshaders.iris.api.v0.IrisWorldRenderer";

    /**
     * Set before the lookup, so a failed lookup is never retried.
     */
    private static boolean resolved;
    private static boolean irisPresent;
    private static Object irisApiInstance;
    private static Method isShaderPackInUseMethod;
    /**
     * Stays null when the API lacks this method; it is then treated as never being in a shadow
     * pass.
     */
    private static Method isRenderingShadowPassMethod;
    private static Method getRendererMethod;
    private static Method addWorldRendererMethod;
    private static Class<?> irisWorldRendererClass;
    /**
     * Becomes true only after addWorldRenderer succeeds. A null renderer or a failure leaves it
     * false, so the next tick tries again.
     */
    private static boolean worldRendererRegistered;

    private OculusCompat() {}

    public static boolean isIrisPresent() {
        resolve();
        return irisPresent;
    }

    public static boolean isShaderPackInUse() {
        if (!isIrisPresent()) return false;
        try {
            return Boolean.TRUE.equals(isShaderPackInUseMethod.invoke(irisApiInstance));
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    public static boolean isRenderingShadowPass() {
        if (!isIrisPresent() || isRenderingShadowPassMethod == null) return false;
        try {
            return Boolean.TRUE.equals(isRenderingShadowPassMethod.invoke(irisApiInstance));
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }

    public static void ensureWorldRendererRegistered() {
        if (!isIrisPresent() || worldRendererRegistered) return;

        try {
            Object renderer = getRendererMethod.invoke(irisApiInstance);
            if (renderer == null) return;
            // The proxy implements the Iris world renderer interface loaded by resolve, and all of
            // its calls go to invokeIrisWorldRenderer.
            Object proxy = Proxy.newProxyInstance(
                    OculusCompat.class.getClassLoader(),
                    new Class<?>[] {irisWorldRendererClass},
                    OculusCompat::invokeIrisWorldRenderer);
            addWorldRendererMethod.invoke(renderer, proxy);
            worldRendererRegistered = true;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            worldRendererRegistered = false;
        }
    }

    /**
     * A proxy also routes toString, hashCode and equals here, so each gets an identity-based
     * answer. Any other interface method throws.
     */
    private static Object invokeIrisWorldRenderer(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
            case "renderWorld":
                // Drawing is skipped during shadow passes and whenever the first argument is not a
                // RenderLevelStageEvent.
                if (isShaderPackInUse() && !isRenderingShadowPass()
                        && args != null && args.length > 0 && args[0] instanceof RenderLevelStageEvent event) {
                    ClientEvents.renderCurrentTrajectory(event);
                }
                return null;
            case "toString":
                return "OculusCompat.IrisWorldRenderer";
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                throw new UnsupportedOperationException("Unexpected IrisWorldRenderer method: " + method.getName());
        }
    }

    private static void resolve() {
        if (resolved) return;
        // Marked resolved before the attempt, so every later call just reads the cached result.
        resolved = true;
        try {
            // Passing false for initialize checks for the class without running its static
            // initialization.
            Class<?> apiClass = Class.forName(IRIS_API, false, OculusCompat.class.getClassLoader());
            Object api = apiClass.getMethod("getInstance").invoke(null);
            if (api == null) return;

            irisApiInstance = api;
            isShaderPackInUseMethod = apiClass.getMethod("isShaderPackInUse");
            try {
                isRenderingShadowPassMethod = apiClass.getMethod("isRenderingShadowPass");
            } catch (NoSuchMethodException ignored) {
                isRenderingShadowPassMethod = null;
            }

            getRendererMethod = apiClass.getMethod("getRenderer");

            // Loaded through the API's own class loader, so the proxy interface and parameter type
            // are the classes Iris itself uses.
            irisWorldRendererClass = apiClass.getClassLoader().loadClass(IRIS_WORLD_RENDERER);
            Class<?> rendererClass = apiClass.getClassLoader().loadClass(IRIS_RENDERER);
            addWorldRendererMethod = rendererClass.getMethod("addWorldRenderer", irisWorldRendererClass);

            irisPresent = true;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            irisPresent = false;
        }
    }
}
