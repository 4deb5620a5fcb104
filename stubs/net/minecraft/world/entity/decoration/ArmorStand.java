// Stand-in for Minecraft 1.20.1 (the host game): an armor stand, a marker one or not.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private final boolean marker;

    public ArmorStand(Level level, boolean marker) {
        super(level, 0.5, 1.975);
        this.marker = marker;
    }

    public boolean m_31677_() {
        return marker;
    }
}
