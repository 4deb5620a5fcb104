// Stand-in for Minecraft 1.20.1 (the host game): an entity that can use an item.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /** The item being used; EMPTY when none is. */
    public ItemStack useItem = ItemStack.EMPTY;
    public int ticksUsingItem;

    public LivingEntity(Level level, double width, double height) {
        super(level, width, height);
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public int m_21252_() {
        return ticksUsingItem;
    }
}
