package com.bangcle.hook;

/**
 * Stand-in for the Bangcle hook framework's hook type (outside code). Unhook is what HookHelper hands back
 * for a hook; this stand-in places none.
 */
public abstract class XC_MethodHook {

    public static class Unhook {
    }
}
