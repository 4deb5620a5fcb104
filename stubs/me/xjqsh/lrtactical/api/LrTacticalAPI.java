// Stand-in for LR Tactical (another mod, not served): finds the throwable kind that a stack's ThrowableId tag names.
package me.xjqsh.lrtactical.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import me.xjqsh.lrtactical.item.index.ThrowableIndex;
import me.xjqsh.lrtactical.item.throwable.ThrowableData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class LrTacticalAPI {
    private static final Map<String, ThrowableIndex<?, ?>> KINDS = new HashMap<>();

    private LrTacticalAPI() {}

    /** Declares a kind, as LR Tactical loads them from its data. */
    public static void register(String throwableId, ThrowableData data) {
        KINDS.put(throwableId, new ThrowableIndex<>(data));
    }

    /** Empty when the stack has no ThrowableId or names an unknown kind. */
    public static Optional<ThrowableIndex<?, ?>> getThrowableIndex(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        Tag id = tag == null ? null : tag.m_128423_("ThrowableId");
        return Optional.ofNullable(id == null ? null : KINDS.get(id.getAsString()));
    }
}
