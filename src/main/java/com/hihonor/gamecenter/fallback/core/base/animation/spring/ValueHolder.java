/*
 * Abstract, generic holder that only stores a name fixed at construction.
 */
package com.hihonor.gamecenter.fallback.core.base.animation.spring;

public abstract class ValueHolder<T> {

    public final String name;

    public ValueHolder(String name) {
        this.name = name;
    }
}
