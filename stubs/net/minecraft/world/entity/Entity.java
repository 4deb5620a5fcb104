// Stand-in for Minecraft 1.20.1 (the host game): a thing in the world, placed and turned by the host.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final double width;
    private final double height;
    /** Feet position. */
    public Vec3 position = Vec3.f_82478_;
    /** Yaw and pitch in degrees: yaw 0 looks south (+z), pitch 90 straight down. */
    public float yaw;
    public float pitch;
    public boolean crouching;
    public boolean alive = true;

    public Entity(Level level, double width, double height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_6084_() {
        return alive;
    }

    public boolean m_6144_() {
        return crouching;
    }

    public float m_146908_() {
        return yaw;
    }

    public AABB m_20191_() {
        return new AABB(position.m_82520_(-width / 2, 0, -width / 2), position.m_82520_(width / 2, height, width / 2));
    }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 m_20154_() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new Vec3(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad),
                Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /** Eyes stand 1.62 above the feet, 1.27 while crouching. */
    public Vec3 m_146892_() {
        return position.m_82520_(0, crouching ? 1.27 : 1.62, 0);
    }
}
