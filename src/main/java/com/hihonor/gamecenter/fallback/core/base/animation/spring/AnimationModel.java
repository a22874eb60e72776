/*
 * Abstract base for a time-based animation model: subclasses supply position, velocity and
 * acceleration over time, plus start, end and final positions and an equilibrium test. This class
 * holds the mutable state in public fields, and it ties valueThreshold to minimumVisibleChange
 * only inside setMinimumVisibleChange.
 */
package com.hihonor.gamecenter.fallback.core.base.animation.spring;

import java.math.BigDecimal;

public abstract class AnimationModel {
    /**
     * 1000 / 16 is exactly 62.5, so this BigDecimal division terminates; divide without a rounding
     * mode throws ArithmeticException when the quotient has no exact decimal form.
     */
    public static final float thresholdScale = new BigDecimal("1000").divide(new BigDecimal("16")).floatValue();
    public float minimumVisibleChange = Float.MIN_VALUE;

    public float velocity;

    public float value = 0.0f;
    public long lastUpdateTime = 0;
    public float finalPosition = 0;
    public float valueThreshold = Float.MIN_VALUE;

    public abstract float getAccelerationAt(float time);

    public abstract float getFinalPosition();

    public float getVelocity() {
        return velocity;
    }

    /**
     * Widens the long to float, which keeps only 24 significant bits, so large times come back
     * rounded.
     */
    public float getLastUpdateTime() {
        return lastUpdateTime;
    }

    public abstract float getPositionAt(float time);

    public float getValue() {
        return value;
    }

    public abstract float getVelocityAt(float time);

    public abstract boolean isAtEquilibrium(float value);

    public AnimationModel setMinimumVisibleChange(float minimumVisibleChange) {
        this.minimumVisibleChange = Math.abs(minimumVisibleChange);
        // The sign is dropped first, so -0.1 and 0.1 both give 0.1 × 62.5 = 6.25.
        valueThreshold = this.minimumVisibleChange * thresholdScale;
        return this;
    }

    public abstract float getStartPosition();

    public abstract float getEndPosition();

    /** The position at {@code time} seconds. */
    public float getPosition(float time) {
        return getPositionAt(time);
    }
}
