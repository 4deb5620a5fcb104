// Stand-in for Minecraft 1.20.1 (the host game): builds one draw; each vertex put through its matrix, with its colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    private List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private Vector4f color;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.vertices = new ArrayList<>();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        position = matrix.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        color = new Vector4f(r, g, b, a);
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(position, color));
    }

    Draw end() {
        return new Draw(mode, vertices);
    }

    /** A vertex where its matrix put it, with its colour as r, g, b, a. */
    public record Vertex(Vector3f position, Vector4f color) {}

    public record Draw(VertexFormat.Mode mode, List<Vertex> vertices) {}
}
