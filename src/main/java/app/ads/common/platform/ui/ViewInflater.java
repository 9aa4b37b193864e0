package app.ads.common.platform.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import ads.manager.AppContextHolder;

/**
 * Inflates ad layouts with the Activity in front (or the application when there is none).
 */
public class ViewInflater {
    private static final ViewInflater INSTANCE = new ViewInflater();

    public static ViewInflater getInstance() {
        return INSTANCE;
    }

    /** The layout's view, or null for no layout; {@code attach} is passed on as attachToRoot (no root is given). */
    public View inflate(int layoutId, boolean attach) {
        if (layoutId == 0) {
            return null;
        }
        Context context = AppContextHolder.getInstance().getCurrentActivity();
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        return LayoutInflater.from(context).inflate(layoutId, null, attach);
    }
}
