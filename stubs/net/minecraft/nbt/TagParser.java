// Stand-in for Minecraft 1.20.1 (the host game): SNBT parsing, handed to adventure-nbt.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;

import net.kyori.adventure.nbt.TagStringIO;

public final class TagParser {
    private TagParser() {}

    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        try {
            return new CompoundTag(TagStringIO.get().asCompound(snbt));
        } catch (IOException | RuntimeException e) { // any text adventure-nbt cannot parse
            throw new CommandSyntaxException(e.getMessage());
        }
    }
}
