/*
 * Provides null-tolerant JSON checks. The opt methods return the child object or array only when
 * it exists and has at least one entry, otherwise null, so callers test a single null instead of
 * null plus empty. The emptiness checks treat null like empty.
 */
package util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonUtil2 {

    /**
     * A null jsonObject throws inside the try and is logged, giving null; optJsonArray handles
     * that case the same way but without logging.
     */
    public static JSONObject optJsonObject(JSONObject jsonObject, String key) {
        JSONObject value = null;
        try {
            value = jsonObject.optJSONObject(key);
            if (value == null || value.length() <= 0) {
                value = null;
            }
        } catch (Exception e) {
            Logger.warn("JSONUtil", e.getMessage()); 
        }
        return value;
    }

    public static boolean isJsonArrayString(String json) {
        return !TextUtils.isEmpty(json) && json.startsWith("[");
    }

    public static final boolean isEmptyArray(JSONArray jsonArray) {
        return jsonArray == null || jsonArray.length() <= 0;
    }

    public static boolean isEmptyObject(JSONObject json) {
        return json == null || json.length() <= 0;
    }


    public static JSONArray optJsonArray(JSONObject jsonObject, String key) {
        JSONArray value = null;
        try {
            value = jsonObject.optJSONArray(key);
            if (value == null || value.length() <= 0) {
                value = null;
            }
        } catch (Exception e) {

        }
        return value;

    }
}
