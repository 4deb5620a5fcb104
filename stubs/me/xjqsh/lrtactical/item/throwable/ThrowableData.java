// Stand-in for LR Tactical (another mod, not served): a throwable kind's data, as the host declares it.
package me.xjqsh.lrtactical.item.throwable;

public class ThrowableData {
    private final double initialSpeed;
    private final boolean cookable;
    private final int prepareTime;
    private final EntityData entityData;

    public ThrowableData(double initialSpeed, boolean cookable, int prepareTime, EntityData entityData) {
        this.initialSpeed = initialSpeed;
        this.cookable = cookable;
        this.prepareTime = prepareTime;
        this.entityData = entityData;
    }

    public double getInitialSpeed() {
        return initialSpeed;
    }

    public boolean isCookable() {
        return cookable;
    }

    /** Ticks of use before cooking starts to burn the fuse. */
    public int getPrepareTime() {
        return prepareTime;
    }

    public EntityData getEntityData() {
        return entityData;
    }
}
