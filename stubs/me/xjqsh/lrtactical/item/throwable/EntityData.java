// Stand-in for LR Tactical (another mod, not served): how a thrown kind's entity flies, as the host declares it.
package me.xjqsh.lrtactical.item.throwable;

public class EntityData {
    private final int lifeTime;
    private final double gravity;
    private final boolean shouldBounce;
    private final boolean brokeOnGround;
    private final double bounceFactor;

    public EntityData(int lifeTime, double gravity, boolean shouldBounce, boolean brokeOnGround, double bounceFactor) {
        this.lifeTime = lifeTime;
        this.gravity = gravity;
        this.shouldBounce = shouldBounce;
        this.brokeOnGround = brokeOnGround;
        this.bounceFactor = bounceFactor;
    }

    /** The fuse, in ticks. */
    public int getLifeTime() {
        return lifeTime;
    }

    public double getGravity() {
        return gravity;
    }

    public boolean isShouldBounce() {
        return shouldBounce;
    }

    public boolean isBrokeOnGround() {
        return brokeOnGround;
    }

    public double getBounceFactor() {
        return bounceFactor;
    }
}
