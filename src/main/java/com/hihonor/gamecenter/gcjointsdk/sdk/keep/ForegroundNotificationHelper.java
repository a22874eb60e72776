package com.hihonor.gamecenter.gcjointsdk.sdk.keep;

/**
 * Stops the foreground notification service that keeps the game alive in the background, once its
 * notification has been clicked. No part of this program starts such a service, so there is none
 * running to stop.
 */
public final class ForegroundNotificationHelper {
    public static final ForegroundNotificationHelper INSTANCE = new ForegroundNotificationHelper();

    private ForegroundNotificationHelper() {
    }

    public void stopNotificationService() {
    }
}
