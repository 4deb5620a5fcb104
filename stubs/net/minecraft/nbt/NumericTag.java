// Stand-in for Minecraft 1.20.1 (the host game): a numeric NBT value of any width.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;

public class NumericTag extends Tag {
    NumericTag(BinaryTag tag) {
        super(tag);
    }

    public double m_7061_() {
        return ((NumberBinaryTag) tag).doubleValue();
    }
}
