package com.hihonor.gamecenter.gamesdk.common.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks framework classes and members whose names are part of the IPC contract (beans cross the
 * binder by class name), so a shrinker must keep them.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
