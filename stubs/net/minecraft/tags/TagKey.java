// Stand-in for Minecraft 1.20.1 (the host game): the name of a tag of things of type T.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {}
