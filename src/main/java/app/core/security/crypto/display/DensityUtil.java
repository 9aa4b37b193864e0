package app.core.security.crypto.display;

import android.content.Context;

/**
 * dp 与 px 换算工具。
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp 转 px（四舍五入）。
     */
    public static int dp(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
