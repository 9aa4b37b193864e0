package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralmevio.AgreementDialogActivity;

import app.core.security.crypto.asset.PrefStore;

/**
 * 隐私协议流程控制：首次启动时打开协议弹窗（AgreementDialogActivity），并把用户的选择交给监听者。
 */
public class StringDecoder2 {

    /** 是否已同意协议，存于偏好存储。 */
    public static final String KEY_AGREED = "agreement_agreed";

    private static StringDecoder2 instance;

    /** 协议结果的监听者：同意时 application()，拒绝或关闭时 layoutCache()。 */
    public Listener application;
    private boolean showing;

    public interface Listener {
        void application();

        void layoutCache();
    }

    public static synchronized StringDecoder2 managerA(Context context) {
        if (instance == null) {
            instance = new StringDecoder2();
        }
        return instance;
    }

    /**
     * 已同意过时直接通知同意，否则打开协议弹窗，结果交给 listener。
     */
    public void show(Activity activity, Listener listener) {
        application = listener;
        if (PrefStore.getBoolean(KEY_AGREED, false)) {
            listener.application();
            return;
        }
        if (!showing) {
            showing = true;
            activity.startActivity(new Intent(activity, AgreementDialogActivity.class));
        }
    }

    /**
     * 拒绝或关闭：弹窗结束，不记同意。
     */
    public void release() {
        showing = false;
    }

    /**
     * 同意：弹窗结束，记下同意。
     */
    public void reset() {
        showing = false;
        PrefStore.putBoolean(KEY_AGREED, true);
    }
}
