package com.hihonor.framework.common;

/**
 * Stand-in for the vendor framework's system property reader (outside code, a device helper): calls the
 * named static method (e.g. "get") of the named class (e.g. android.os.SystemProperties) with the key and
 * default, and gives the default when that fails.
 */
public final class SystemPropUtils {
    private SystemPropUtils() {
    }

    public static String getProperty(String method, String key, String className, String defaultValue) {
        try {
            Object value = Class.forName(className).getMethod(method, String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value != null ? value.toString() : defaultValue;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }
}
