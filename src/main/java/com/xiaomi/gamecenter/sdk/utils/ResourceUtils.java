package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/**
 * Looks up the game-centre SDK layer's resources by name; an unknown name answers 0 (getString: null).
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static String getString(Context context, String name) {
        int id = getId(context, name, "string");
        return id == 0 ? null : context.getString(id);
    }
}
