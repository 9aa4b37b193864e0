/*
 * Stand-in for the hot-fix runtime's answer: whether a patch ran, and what it returned. The SDK layer reads it
 * under both its plain names (isSupported, result) and its short names (a, b).
 */
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxyResult {
    public final boolean isSupported;
    public final Object result;
    public final boolean a;
    public final Object b;

    PatchProxyResult(boolean isSupported, Object result) {
        this.isSupported = isSupported;
        this.result = result;
        this.a = isSupported;
        this.b = result;
    }
}
