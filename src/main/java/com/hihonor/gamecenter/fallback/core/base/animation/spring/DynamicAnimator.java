/*
 * Interpolator driven by a swappable AnimationModel: each getInterpolation call maps the input
 * fraction onto a model time, samples the position there and returns it divided by the model's
 * start-to-end distance. When an update listener is present, velocity and acceleration are also
 * sampled at that time and reported together with the position. The model is read through getModel
 * on every call, so a setModel takes effect on the next interpolation.
 */
package com.hihonor.gamecenter.fallback.core.base.animation.spring;

import android.view.animation.Interpolator;

import java.math.BigDecimal;

public abstract class DynamicAnimator<T extends DynamicAnimator<T>> implements Interpolator {
    public final ValueHolder valueHolder;
    private float valueThreshold;
    public float maxValue = Float.MAX_VALUE;
    public float minValue = -Float.MAX_VALUE;
    private long durationMillis = 300;
    private UpdateListener updateListener = null;
    private AnimationModel model;
    /**
     * Each divisor gives a terminating quotient (0.1, 0.00390625, 0.002, 0.001), which
     * BigDecimal.divide needs when no rounding mode is passed.
     */
    public static final float THRESHOLD_LARGE = new BigDecimal(1.0f).divide(new BigDecimal("10")).floatValue();
    public static final float THRESHOLD_MEDIUM = new BigDecimal(1.0f).divide(new BigDecimal("256")).floatValue();
    public static final float THRESHOLD_SMALL = new BigDecimal(1.0f).divide(new BigDecimal("500")).floatValue();
    public static final float THRESHOLD_TINY = new BigDecimal(1.0f).divide(new BigDecimal("1000")).floatValue();

    public DynamicAnimator(FrameClock frameClock, AnimationModel model) {
        this.model = model;
        // ValueHolder is abstract, so an empty anonymous subclass is created, used raw without a
        // type argument.
        this.valueHolder = new ValueHolder("FloatValueHolder") {
        };
        this.valueThreshold = THRESHOLD_TINY;
    }

    public T setModel(AnimationModel model) {
        this.model = model;
        // Unchecked cast to the self type so that setters can chain and still return the concrete
        // subclass.
        return (T) this;
    }

    public final float getScaledThreshold() {
        // With the default THRESHOLD_TINY of 0.001 this gives 0.00075.
        return this.valueThreshold * 0.75f;
    }

    public float getValueRange() {
        // For example start 0 and end 200 give 200, as do start 200 and end 0.
        return Math.abs(getModel().getEndPosition() - getModel().getStartPosition());
    }

    public float getFinalPosition() {
        return getModel().getFinalPosition();
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        // Scales the fraction by the model's final position and divides by 1000: input 0.5 with a
        // final position of 600 gives 0.3.
        float timeMs = (input * getFinalPosition()) / 1000.0f;
        float value = getModel().getPositionAt(timeMs);
        if (this.updateListener != null) {
            // Velocity and acceleration are computed only when a listener is set.
            float velocity = getModel().getVelocityAt(timeMs);
            float acceleration = getModel().getAccelerationAt(timeMs);
            this.updateListener.onAnimationUpdate(timeMs, value, velocity, acceleration);
        }
        // The range is |end - start|; when both are equal it is zero and the float division
        // gives infinity or NaN.
        return value / getValueRange();
    }

    public final AnimationModel getModel() {
        return this.model;
    }

    public interface UpdateListener {
        void onAnimationUpdate(float time, float value, float velocity, float acceleration);
    }
}
