package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * Tells which account type a package pays with.
 */
public final class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    /** APP for the game's own package, OTHER for another, null when unknown. */
    public AccountType getAccountType(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Object app = MiCommplatform.getApplicationContext();
        return app != null && packageName.equals(MiCommplatform.getApplicationContext().getPackageName())
                ? AccountType.APP : AccountType.OTHER;
    }
}
