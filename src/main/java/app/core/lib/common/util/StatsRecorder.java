package app.core.lib.common.util;

import app.core.security.crypto.asset.LogUtils;

/**
 * 统计记录：把一条事件（分类、动作、值）写入日志。
 */
public final class StatsRecorder {

    private StatsRecorder() {
    }

    public static void record(String category, String action, String value) {
        LogUtils.logInfo(category, action + ' ' + value);
    }
}
