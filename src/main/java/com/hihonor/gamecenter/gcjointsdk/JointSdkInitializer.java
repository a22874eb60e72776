package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk;
import com.hihonor.gamecenter.gcjointsdk.sdk.JointSdkDispatcher;

/**
 * Runs the SDK's start (JointSdkDispatcher.init, once per process) for the Application that GCJointSdk was given.
 */
public final class JointSdkInitializer {
    public static final JointSdkInitializer INSTANCE = new JointSdkInitializer();

    private JointSdkInitializer() {
    }

    public void init() {
        JointSdkDispatcher.instance.init(GCJointSdk.getApplication());
    }
}
