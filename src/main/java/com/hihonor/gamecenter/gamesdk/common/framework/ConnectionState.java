/*
 * Tracks a connection's lifecycle as one of six integer states held in an AtomicInteger, so
 * threads can read and write it without locking. Predicates group the states for callers deciding
 * whether to connect, disconnect or treat the link as up, and each setter writes one state with a
 * plain set.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectionState extends AtomicInteger {
    public static final int DISCONNECTED = 0;
    public static final int CONNECTED_TIMEOUT = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTING = 3;

    public static final int CONNECTING = 4;//连帮过程中

    public static final int CONNECTED_WAITING_TWO_WAY = 5;

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Any int is accepted; nothing limits the value to the six constants.
     */
    public ConnectionState(int initialValue) {
        super(initialValue);
    }

    /**
     * True for DISCONNECTED, CONNECTED_TIMEOUT and CONNECTED_WAITING_TWO_WAY; a connect that is
     * under way, done or being torn down blocks a new one.
     */
    public final boolean canLaunchConnect() {
        int value = get();
        return value != CONNECTED && value != CONNECTING && value != DISCONNECTING;
    }

    public final boolean canLaunchDisconnect() {
        int value = get();
        return value == CONNECTED || value == CONNECTED_WAITING_TWO_WAY;
    }

    /**
     * DISCONNECTING still counts as connected, while CONNECTED_WAITING_TWO_WAY does not.
     */
    public final boolean isConnected() {
        int value = get();
        return value == CONNECTED || value == DISCONNECTING;
    }

    public final boolean isConnecting() {
        return get() == CONNECTING;
    }

    public final boolean isWaitingTwoWay() {
        return get() == CONNECTED_WAITING_TWO_WAY;
    }

    /**
     * Setters overwrite unconditionally, so a canLaunchConnect check followed by setConnecting is
     * two separate atomic steps that two threads can both pass.
     */
    public final void setConnected() {
        set(CONNECTED);
    }

    public final void setConnectedTimeout() {
        set(CONNECTED_TIMEOUT);
    }

    public final void setConnecting() {
        set(CONNECTING);
    }

    public final void setDisconnected() {
        set(DISCONNECTED);
    }

    public final void setDisconnecting() {
        set(DISCONNECTING);
    }

    public final void setWaitingTwoWay() {
        set(CONNECTED_WAITING_TWO_WAY);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }


    @Override
    public byte byteValue() {
        return toByte();
    }

    @Override
    public double doubleValue(){
        return (double) super.longValue();
    }

    @Override
    public float floatValue(){
        return (float) super.longValue();
    }

    @Override
    public int intValue(){
        return super.intValue();
    }

    @Override
    public long longValue(){
        return super.longValue();
    }

    @Override
    public short shortValue(){
        return toShort();
    }

    public double toDouble() {
        return super.doubleValue();
    }

    public float toFloat() {
        return super.floatValue();
    }

    public int toInt() {
        return super.intValue();
    }

    public long toLong() {
        return super.longValue();
    }

    public byte toByte() {
        return 127;
    }

    public char toChar() {
        return '\uffff';
    }

    public short toShort() {
        return 32767;
    }

}
