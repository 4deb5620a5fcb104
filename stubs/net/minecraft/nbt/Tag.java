// Stand-in for Minecraft 1.20.1 (the host game): an NBT value, held as an adventure-nbt tag.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class Tag {
    protected final BinaryTag tag;

    Tag(BinaryTag tag) {
        this.tag = tag;
    }

    static Tag of(BinaryTag tag) {
        if (tag == null) return null;
        if (tag instanceof CompoundBinaryTag compound) return new CompoundTag(compound);
        return tag instanceof NumberBinaryTag ? new NumericTag(tag) : new Tag(tag);
    }

    /** A string's text, or the value as SNBT. */
    public String getAsString() {
        return tag instanceof StringBinaryTag s ? s.value() : tag.toString();
    }

    /** Tags are equal when they are of one type and hold one value. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Tag t && tag.equals(t.tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }
}
