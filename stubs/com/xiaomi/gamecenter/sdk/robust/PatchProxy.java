/*
 * Stand-in for the hot-fix runtime's entry: every patchable method asks it first. Only a patch set in the class's
 * changeQuickRedirect field runs; with none, the method's own code runs.
 */
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {

    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        if (redirect != null && redirect.isSupport(methodNumber, args)) {
            return new PatchProxyResult(true, redirect.accessDispatch(methodNumber, args));
        }
        return new PatchProxyResult(false, null);
    }
}
