/*
 * Stand-in for the hot-fix runtime's answer: whether a patch ran, and what it returned.
 */
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxyResult {
    public final boolean isSupported;
    public final Object result;

    PatchProxyResult(boolean isSupported, Object result) {
        this.isSupported = isSupported;
        this.result = result;
    }
}
