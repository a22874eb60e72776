package dravetia.util;

import android.text.TextUtils;

public final class Preconditions {
    /**
     * 检查可空对象是否为null
     *
     * @param o     可空对象
     * @param extra 对象为Null时的提示
     */
    public static <T> T checkNotNull(T o, String extra) {
        if (o == null) {
            throw new NullPointerException(String.valueOf(extra));
        }
        return o;
    }

    /**
     * 检查字符串是否为空
     *
     * @param o     字符串
     * @param extra 字符串为空时的提示
     */
    public static String checkNotEmpty(String o, String extra) {
        if (TextUtils.isEmpty(o)) {
            throw new IllegalArgumentException(String.valueOf(extra));
        }
        return o;
    }
}
