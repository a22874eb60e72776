/*
 * Writes one value to the private preference file gc_sdk_sp_name from a PreferenceBean sent in the
 * request bundle under msg_body_data. Only the first non-null value, in the order long, string,
 * int, boolean, float, is stored. A missing bean, or one with no value, gets a parse-message-body
 * error and nothing is written.
 */
package com.hihonor.gamecenter.gamesdk.sdk.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.AppContextProvider;

import org.jetbrains.annotations.NotNull;

/**
 * client_put_sp: writes the one value the bean carries under its key in the SDK's preference file.
 */
public final class PutSpHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        // The class loader is set first so that getParcelable can rebuild the PreferenceBean from
        // the bundle.
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        PreferenceBean bean = parcelable instanceof PreferenceBean ? (PreferenceBean) parcelable : null;
        if (bean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("put sp"), null);
        }
        SharedPreferences.Editor editor = AppContextProvider.INSTANCE.getSAppContext().getSharedPreferences("gc_sdk_sp_name", Context.MODE_PRIVATE).edit();
        String key = bean.getKey();
        // Only one branch runs, so a bean with valueInt 5 and valueBoolean true stores just the
        // int 5.
        if (bean.getValueLong() != null) {
            editor.putLong(key, bean.getValueLong());
        } else if (bean.getValueString() != null) {
            editor.putString(key, bean.getValueString());
        } else if (bean.getValueInt() != null) {
            editor.putInt(key, bean.getValueInt());
        } else if (bean.getValueBoolean() != null) {
            editor.putBoolean(key, bean.getValueBoolean());
        } else if (bean.getValueFloat() != null) {
            editor.putFloat(key, bean.getValueFloat());
        } else {
            // Returns before apply, so the editor is dropped and the file is left unchanged.
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY, "no value"), new MessageStringBean("put sp"), null);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // success is answered before the disk write ends.
        editor.apply();
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("put sp"), null);
    }
}
