package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * Tells which account type a package pays with.
 */
public final class PackageInfoHelper {
    private static final PackageInfoHelper INSTANCE = new PackageInfoHelper();

    public static PackageInfoHelper getInstance() {
        return INSTANCE;
    }

    /** APP for the game's own package, OTHER for another, null when unknown. */
    public AccountType getAccountType(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Context app = MiCommplatform.getApplicationContext();
        return app != null && packageName.equals(app.getPackageName()) ? AccountType.APP : AccountType.OTHER;
    }
}
