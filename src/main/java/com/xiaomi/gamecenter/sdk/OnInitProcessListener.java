package com.xiaomi.gamecenter.sdk;

import java.util.List;

/**
 * The game's init callback.
 */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethods, int code);

    void onMiSplashEnd();
}
