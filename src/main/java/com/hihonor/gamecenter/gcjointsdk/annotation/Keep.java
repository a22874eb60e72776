package com.hihonor.gamecenter.gcjointsdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the game-facing API, whose names games compile against, so a shrinker must keep them.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
