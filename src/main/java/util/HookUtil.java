/*
 * Wraps the hook helper so a caller can hook a constructor or a method from one nested argument
 * array. The call is chosen by whether the target is a Class or a class name, and by whether a
 * method name is given. Class names are resolved with the app context's class loader. It also
 * renders the current thread's stack as one class.method per line.
 */
package util;

import app.AppContext;

import android.text.TextUtils;

import com.bangcle.hook.HookHelper;
import com.bangcle.hook.XC_MethodHook;

public abstract class HookUtil {

    // args[0][0]: class or class name, args[1][0]: method name (empty for a constructor), args[2]: hook arguments
    public static XC_MethodHook.Unhook hookMethod(Object[][] args) {
        Object element = null;
        String elementStr = null;
        try {
            // Returns null without logging when args is null or does not have exactly three rows.
            // An empty row or a non-String name throws into the catch, which logs the target and
            // returns null.
            if (null == args || args.length != 3) return null;
            element = args[0][0];
            elementStr = (String) args[1][0];
            final Object[] methodArgs = args[2];
            if (TextUtils.isEmpty(elementStr)) {
                if (element instanceof Class) {
                    return HookHelper.hookConstructor((Class) element, methodArgs);
                } else {
                    return HookHelper.hookConstructorByName(String.valueOf(element), AppContext.getInstance().getContext().getClassLoader(), methodArgs);
                }

            } else {
                if (element instanceof Class) {
                    return HookHelper.hookMethod((Class) element, elementStr, methodArgs);
                } else {
                    return HookHelper.hookMethodByName(String.valueOf(element), AppContext.getInstance().getContext().getClassLoader(), elementStr, methodArgs);
                }
            }
        } catch (Exception e) {
        }
        Logger.error("Utis", "find and hook method error，classname： " + element + " method：" + elementStr);

        return null;
    }


    public static String getStackTraceText() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuffer buffer = new StringBuffer();
        for (StackTraceElement element : stackTrace) {
            buffer.append(element.getClassName() + ".");
            buffer.append(element.getMethodName());
            buffer.append("\n");
        }
        return buffer.toString();
    }
}
