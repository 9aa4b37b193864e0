package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralmevio.AgreementDialogActivity;

import app.core.security.crypto.asset.PrefStore;

/**
 * 隐私协议流程控制：首次启动时打开协议弹窗（AgreementDialogActivity），并把用户的选择交给监听者。
 */
public class AgreementFlow {

    /** 是否已同意协议，存于偏好存储。 */
    public static final String KEY_AGREED = "agreement_agreed";

    private static AgreementFlow instance;

    /** 协议结果的监听者：同意时 onAgreed()，拒绝或关闭时 onRefused()。 */
    public Listener listener;
    private boolean showing;

    public interface Listener {
        void onAgreed();

        void onRefused();
    }

    public static synchronized AgreementFlow getInstance(Context context) {
        if (instance == null) {
            instance = new AgreementFlow();
        }
        return instance;
    }

    /**
     * 已同意过时直接通知同意，否则打开协议弹窗，结果交给 listener。
     */
    public void show(Activity activity, Listener listener) {
        this.listener = listener;
        if (PrefStore.getBoolean(KEY_AGREED, false)) {
            listener.onAgreed();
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
    public void decline() {
        showing = false;
    }

    /**
     * 同意：弹窗结束，记下同意。
     */
    public void accept() {
        showing = false;
        PrefStore.putBoolean(KEY_AGREED, true);
    }
}
