package app.ui.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.core.security.crypto.display.DensityUtil;

/**
 * 固定宽高（dp）的基础对话框，内容为给定布局。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width > 0 ? DensityUtil.dp(context, width) : width;
            params.height = height > 0 ? DensityUtil.dp(context, height) : height;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
