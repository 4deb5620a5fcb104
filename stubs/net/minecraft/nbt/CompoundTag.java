// Stand-in for Minecraft 1.20.1 (the host game): an NBT compound of named values.
package net.minecraft.nbt;

import java.util.Set;

import net.kyori.adventure.nbt.CompoundBinaryTag;

public class CompoundTag extends Tag {
    CompoundTag(CompoundBinaryTag tag) {
        super(tag);
    }

    public Set<String> m_128431_() {
        return ((CompoundBinaryTag) tag).keySet();
    }

    /** The value under key, null when absent. */
    public Tag m_128423_(String key) {
        return Tag.of(((CompoundBinaryTag) tag).get(key));
    }
}
