/*
 * Reads one value from the private preference file gc_sdk_sp_name for a request whose bundle
 * carries a PreferenceBean under msg_body_data. The first non-null default, checked in the order
 * long, string, int, boolean, float, selects the typed getter. A missing bean, or one with no
 * default, gets a parse-message-body error instead of a value.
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
 * client_get_sp: reads a key from the SDK's preference file. The default that the bean carries
 * picks the type, and the answer is a PreferenceBean with the value in that type's slot.
 */
public final class GetSpHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(@NotNull Request request) {
        // The class loader is set before getParcelable so that the bundle can find the
        // PreferenceBean class when it unparcels the body.
        request.getMessage().getBundle().setClassLoader(MessageUtil.INSTANCE.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBundle().getParcelable("msg_body_data");
        // Anything that is not a PreferenceBean, null included, is treated as a missing body.
        PreferenceBean bean = parcelable instanceof PreferenceBean ? (PreferenceBean) parcelable : null;
        if (bean == null) {
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY), new MessageStringBean("get sp"), null);
        }
        SharedPreferences prefs = AppContextProvider.INSTANCE.getSAppContext().getSharedPreferences("gc_sdk_sp_name", Context.MODE_PRIVATE);
        String key = bean.getKey();
        PreferenceBean result;
        // When a bean carries several defaults, the first in this chain wins: defaultLong 0 with
        // defaultString "x" reads a long.
        if (bean.getDefaultLong() != null) {
            // Only the argument position of the chosen type is filled and the rest are null, so
            // the caller reads the slot that matches the default it sent.
            result = new PreferenceBean(key, prefs.getLong(key, bean.getDefaultLong()), null, null, null, null, null, null, null, null, null);
        } else if (bean.getDefaultString() != null) {
            result = new PreferenceBean(key, null, null, prefs.getString(key, bean.getDefaultString()), null, null, null, null, null, null, null);
        } else if (bean.getDefaultInt() != null) {
            result = new PreferenceBean(key, null, null, null, null, prefs.getInt(key, bean.getDefaultInt()), null, null, null, null, null);
        } else if (bean.getDefaultBoolean() != null) {
            result = new PreferenceBean(key, null, null, null, null, null, null, prefs.getBoolean(key, bean.getDefaultBoolean()), null, null, null);
        } else if (bean.getDefaultFloat() != null) {
            result = new PreferenceBean(key, null, null, null, null, null, null, null, null, prefs.getFloat(key, bean.getDefaultFloat()), null);
        } else {
            // A bean with a key but no default of any type reaches this branch.
            return new Response(request, ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY, "no default value"), new MessageStringBean("get sp"), null);
        }
        // On success the result bean itself is the body, unlike the errors, which carry the text
        // "get sp".
        return new Response(request, ApiException.Companion.getSUCCESS_RESULT(), result, null);
    }
}
