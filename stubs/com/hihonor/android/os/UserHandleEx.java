package com.hihonor.android.os;

/**
 * Stand-in for the vendor ROM's UserHandleEx (outside code). The user id comes from the process
 * uid as on stock Android; a stock system gives users no custom label, so that reads 0.
 */
public final class UserHandleEx {

    private static final int PER_USER_RANGE = 100000;

    private UserHandleEx() {
    }

    public static int myUserId() {
        return android.os.Process.myUid() / PER_USER_RANGE;
    }

    public static int getCustomLabel(int userId) {
        return 0;
    }
}
