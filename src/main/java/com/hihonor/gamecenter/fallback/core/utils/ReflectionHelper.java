/*
 * Wraps Java reflection for loading classes by name, finding public methods and invoking them;
 * FoldScreenUtil calls them in the order loadClass, findMethod, invokeMethod. Exceptions pass to
 * the caller, except in hasMethod, which logs them and returns false.
 */
package com.hihonor.gamecenter.fallback.core.utils;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectionHelper {
    private static Map<String, Constructor<?>> constructorCache = new HashMap();

    private static Map<String, Object> objectCache = new HashMap();

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * Finds a public method; each parameter type is given either as a {@link Class} or as a class name.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Object... argsTypes) throws ClassNotFoundException, NoSuchMethodException {

        // Each entry may be a Class or a fully qualified class name, and names are loaded with
        // Class.forName. For example, findMethod(c, "m", String.class, "android.content.Context")
        // looks up m(String, Context). getMethod sees only public methods, inherited ones
        // included.
        Class<?>[] realParams = new Class<?>[argsTypes.length];
        for (int i = 0; i < argsTypes.length; i++) {
            if (argsTypes[i] instanceof Class<?>) {
                realParams[i] = (Class<?>) argsTypes[i];
            } else if (argsTypes[i] instanceof String) {
                realParams[i] = loadClass((String) argsTypes[i]);
            }
        }
        return clazz.getMethod(methodName, realParams);
    }

    public static Object invokeMethod(Method method, Object obj, Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        // For a static method the receiver is ignored, which is why callers may pass the Class
        // itself.
        return method.invoke(obj, args);
    }

    public static boolean hasMethod(String className, String methodName, Class[] paramTypes) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, paramTypes);
            return null != method;
        } catch (Exception e) {
            Log.e("ReflectionHelper", "Error of check: " + className, e);
            return false;
        }
    }
}
