package com.hihonor.iap.sdk;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.iap.framework.utils.JsonUtil;

/**
 * Stand-in for the vendor billing SDK's message helper (outside code, billing): a(context) is a message
 * header naming the calling app, a(request) a message body carrying the request as JSON.
 */
public final class s_c_306gmc {
    private s_c_306gmc() {
    }

    public static Bundle a(Context context) {
        Bundle header = new Bundle();
        header.putString("packageName", context.getPackageName());
        header.putString("appId", Iap.sAppId);
        return header;
    }

    public static Bundle a(Object request) {
        Bundle body = new Bundle();
        body.putString("message_body_data", JsonUtil.toJson(request));
        return body;
    }
}
