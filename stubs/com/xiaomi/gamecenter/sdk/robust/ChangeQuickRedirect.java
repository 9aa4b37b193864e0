/*
 * Stand-in for the hot-fix runtime that the game-centre SDK layer was built with: a patch for one class, which
 * says whether it replaces a method and runs the replacement.
 */
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {

    boolean isSupport(int methodNumber, Object[] args);

    Object accessDispatch(int methodNumber, Object[] args);
}
