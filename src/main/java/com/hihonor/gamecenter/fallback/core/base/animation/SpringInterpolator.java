/*
 * Turns a spring simulation from DynamicAnimator into an interpolator that runs from 0 to 1. Each
 * constructor builds a SpringModel that starts at 0 and ends at 1 and installs it with setModel.
 * getInterpolation samples that model at a time derived from the input fraction and divides the
 * position by the travel distance.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import android.util.Log;

import com.hihonor.gamecenter.fallback.core.base.animation.spring.DynamicAnimator;
import com.hihonor.gamecenter.fallback.core.base.animation.spring.FrameClock;

public class SpringInterpolator extends DynamicAnimator<SpringInterpolator> {

    private static final String TAG = SpringInterpolator.class.getSimpleName();

    public SpringInterpolator(FrameClock frameClock) {
        super(frameClock, null);
        // The defaults 800 and 15 fill the same two slots that the (f, f2) constructors accept.
        SpringModel springModel = new SpringModel(800.0f, 15.0f, getScaledThreshold());
        springModel.setValueThreshold(Math.abs(1.0f) * SpringModel.VALUE_THRESHOLD_SCALE);
        springModel.setStartPosition(0.0f);
        springModel.setEndPosition(1.0f, 0.0f, -1L);
        setModel(springModel);
    }

    public static boolean isNearZero(float f) {
        return Math.abs(f) < 1.0E-5f;
    }

    @Override
    public float getInterpolation(float f) {
        super.getInterpolation(f);
        // Pins the last frame to exactly 1, so the animation ends on its target whatever the model
        // reports there.
        if (f == 1.0f) {
            return 1.0f;
        }
        float f2 = f * getFinalPosition() / 1.0E3f;
        float position = getModel().getPosition(f2);
        if (getModel().isAtEquilibrium(f2)) {
            Log.i(TAG, "done at" + f2);
        }
        float endValue = getModel().getEndPosition() - getModel().getStartPosition();
        float endVelocity = endValue + (getModel() instanceof SpringModel ? Math.abs(((SpringModel) getModel()).getOvershoot()) : 0.0f);
        // With start 0 and end 1, endValue is 1, so the result is the raw position, e.g. 1.04
        // during overshoot; only a near-zero travel shifts by the overshoot instead.
        return isNearZero(endValue) ? (position + endVelocity) / endVelocity : position / endValue;
    }

    public SpringInterpolator() {
        this(new FrameClock(0.0f));
    }

    public SpringInterpolator(FrameClock frameClock, float f, float f2) {
        super(frameClock, null);
        SpringModel springModel = new SpringModel(f, f2, getScaledThreshold());
        springModel.setValueThreshold(Math.abs(1.0f) * SpringModel.VALUE_THRESHOLD_SCALE);
        springModel.setStartPosition(0.0f);
        springModel.setEndPosition(1.0f, 0.0f, -1L);
        setModel(springModel);
    }

    public SpringInterpolator(float f, float f2) {
        this(new FrameClock(0.0f), f, f2);
    }
}
