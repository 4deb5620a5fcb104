// Stand-in for Minecraft 1.20.1 (the host game): a shader, known by its name.
package net.minecraft.client.renderer;

public record ShaderInstance(String name) {}
