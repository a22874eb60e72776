package com.hihonor.gamecenter.fallback.core.base.animation.spring;

/**
 * The frame time an animator is created with; the animators here sample their model by fraction
 * and keep no clock of their own.
 */
public class FrameClock {

    private final float frameTime;

    public FrameClock(float frameTime) {
        this.frameTime = frameTime;
    }

    public float getFrameTime() {
        return frameTime;
    }
}
