// Stand-in for Minecraft 1.20.1 (the host game): the camera, at a position and turned by yaw and pitch.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private final Vec3 position;
    private final Quaternionf rotation;

    /** Yaw and pitch in degrees, as an entity's: yaw 0 looks south (+z), a positive pitch looks down. */
    public Camera(Vec3 position, float yaw, float pitch) {
        this.position = position;
        this.rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Vector3f m_253028_() {
        return new Vector3f(0, 1, 0).rotate(rotation);
    }

    public Vector3f m_252775_() {
        return new Vector3f(1, 0, 0).rotate(rotation);
    }

    public Quaternionf m_253121_() {
        return new Quaternionf(rotation);
    }
}
