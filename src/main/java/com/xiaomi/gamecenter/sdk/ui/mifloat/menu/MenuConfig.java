package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

/**
 * The float menu's size: one row of items, each as wide and high as the float ball.
 */
public class MenuConfig {
    /** Items in the menu row, and each item's side in dp. */
    private static final int ITEMS = 4;
    private static final int ITEM_DP = 48;

    private static final MenuConfig INSTANCE = new MenuConfig();

    public static MenuConfig getInstance() {
        return INSTANCE;
    }

    private int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getMenuWidth() {
        return dp(ITEMS * ITEM_DP);
    }

    public int getMenuHeight() {
        return dp(ITEM_DP);
    }
}
