package com.bangcle.hook;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Stand-in for the Bangcle hook and protection framework (outside code that cannot be had). It places no
 * hook: it finds the named class and member and hands back an Unhook, or throws when they are not there.
 * readResourceBytes reads the app's asset of that name, or gives null when there is none.
 */
public final class HookHelper {

    public static XC_MethodHook.Unhook hookConstructor(Class<?> clazz, Object[] args) {
        if (clazz.getDeclaredConstructors().length == 0) {
            throw new IllegalArgumentException("no constructor in " + clazz.getName());
        }
        return new XC_MethodHook.Unhook();
    }

    public static XC_MethodHook.Unhook hookConstructorByName(String className, ClassLoader loader, Object[] args)
            throws ClassNotFoundException {
        return hookConstructor(Class.forName(className, false, loader), args);
    }

    public static XC_MethodHook.Unhook hookMethod(Class<?> clazz, String methodName, Object[] args) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(methodName)) {
                return new XC_MethodHook.Unhook();
            }
        }
        throw new IllegalArgumentException("no method " + clazz.getName() + "." + methodName);
    }

    public static XC_MethodHook.Unhook hookMethodByName(String className, ClassLoader loader, String methodName,
                                                        Object[] args) throws ClassNotFoundException {
        return hookMethod(Class.forName(className, false, loader), methodName, args);
    }

    public static byte[] readResourceBytes(Resources resources, String name) {
        try (InputStream in = resources.getAssets().open(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
