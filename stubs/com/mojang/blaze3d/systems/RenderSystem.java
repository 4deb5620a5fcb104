// Stand-in for Minecraft 1.20.1 (the host game): the render state; it draws nothing and keeps what it is set to.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

import org.joml.Matrix4f;

public final class RenderSystem {
    private static final PoseStack modelViewStack = new PoseStack();
    private static Matrix4f projectionMatrix = new Matrix4f();
    public static ShaderInstance shader;
    public static boolean blend;
    public static boolean cull = true;

    private RenderSystem() {}

    public static PoseStack getModelViewStack() {
        return modelViewStack;
    }

    /** Uploads the model-view stack's top to the shaders: nothing to upload here. */
    public static void applyModelViewMatrix() {}

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {}

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static Matrix4f getProjectionMatrix() {
        return projectionMatrix;
    }

    /** Set by the host: a perspective projection of the window. */
    public static void setProjectionMatrix(Matrix4f matrix) {
        projectionMatrix = matrix;
    }
}
