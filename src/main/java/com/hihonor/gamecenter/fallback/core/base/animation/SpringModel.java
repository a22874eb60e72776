package com.hihonor.gamecenter.fallback.core.base.animation;

import com.hihonor.gamecenter.fallback.core.base.animation.spring.AnimationModel;

/**
 * A damped spring of unit mass that moves from a start position to an end position. Times are in
 * seconds; {@link #getFinalPosition()} is the time in milliseconds after which the spring stays
 * within the value threshold of its end.
 */
public class SpringModel extends AnimationModel {

    /** Turns a minimum visible change into a value threshold. */
    public static final float VALUE_THRESHOLD_SCALE = thresholdScale;

    private final float stiffness;
    private final float damping;
    private float startPosition;
    private float endPosition;
    private float startVelocity;

    public SpringModel(float stiffness, float damping, float threshold) {
        this.stiffness = stiffness;
        this.damping = damping;
        this.valueThreshold = Math.abs(threshold);
    }

    public SpringModel setValueThreshold(float threshold) {
        this.valueThreshold = Math.abs(threshold);
        return this;
    }

    public SpringModel setStartPosition(float start) {
        this.startPosition = start;
        this.value = start;
        return this;
    }

    /**
     * Sets the target, the start velocity and the time of the change ({@code time} < 0: now).
     */
    public SpringModel setEndPosition(float end, float velocity, long time) {
        this.endPosition = end;
        this.startVelocity = velocity;
        this.velocity = velocity;
        this.lastUpdateTime = time < 0 ? System.currentTimeMillis() : time;
        this.finalPosition = settleTimeMillis();
        return this;
    }

    @Override
    public float getStartPosition() {
        return startPosition;
    }

    @Override
    public float getEndPosition() {
        return endPosition;
    }

    private double omega() {
        return Math.sqrt(stiffness);
    }

    private double zeta() {
        return damping / (2.0 * Math.sqrt(stiffness));
    }

    /** Displacement from the end position at time t. */
    private double displacement(double t) {
        double x0 = startPosition - endPosition;
        double v0 = startVelocity;
        double w = omega();
        double z = zeta();
        if (z < 1.0) {
            double wd = w * Math.sqrt(1.0 - z * z);
            double a = x0;
            double b = (v0 + z * w * x0) / wd;
            return Math.exp(-z * w * t) * (a * Math.cos(wd * t) + b * Math.sin(wd * t));
        } else if (z == 1.0) {
            return Math.exp(-w * t) * (x0 + (v0 + w * x0) * t);
        }
        double s = w * Math.sqrt(z * z - 1.0);
        double r1 = -z * w + s;
        double r2 = -z * w - s;
        double c2 = (v0 - r1 * x0) / (r2 - r1);
        double c1 = x0 - c2;
        return c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
    }

    private float settleTimeMillis() {
        double amplitude = Math.abs(startPosition - endPosition) + Math.abs(startVelocity) / omega();
        double threshold = valueThreshold > 0 ? valueThreshold : 1.0E-3;
        if (amplitude <= threshold) {
            return 0.0f;
        }
        double z = zeta();
        double decay = z > 1.0 ? (z - Math.sqrt(z * z - 1.0)) * omega() : z * omega();
        return (float) (Math.log(amplitude / threshold) / decay * 1000.0);
    }

    /** How far the spring goes past its end (0 when it does not oscillate). */
    public float getOvershoot() {
        double z = zeta();
        if (z >= 1.0) {
            return 0.0f;
        }
        double wd = omega() * Math.sqrt(1.0 - z * z);
        return (float) Math.abs(displacement(Math.PI / wd));
    }

    @Override
    public float getFinalPosition() {
        return finalPosition;
    }

    @Override
    public float getPositionAt(float time) {
        return (float) (endPosition + displacement(time));
    }

    @Override
    public float getVelocityAt(float time) {
        double h = 1.0E-4;
        return (float) ((displacement(time + h) - displacement(time - h)) / (2 * h));
    }

    @Override
    public float getAccelerationAt(float time) {
        return (float) (-stiffness * displacement(time) - damping * getVelocityAt(time));
    }

    @Override
    public boolean isAtEquilibrium(float time) {
        return Math.abs(displacement(time)) < valueThreshold && Math.abs(getVelocityAt(time)) < valueThreshold * 62.5f;
    }
}
