/*
 * Initializes the ad mediation SDK once per process through a lazily created shared instance, then
 * reports the outcome to the caller's callback on the UI thread. init reads the app label, builds
 * the SDK config with debug mode taken from the app config flag, may log one tracking content
 * value, and passes a listener to the SDK. That listener shares the initialized and initCount
 * fields with init. Only the first success sets initialized to true, and after that every init
 * call returns success at once without calling the SDK.
 */
package ad.template.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.config.AppConfig;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import ad.base.text.codec.strings.StringDecoder;
import ad.base.text.codec.strings.TextDecoder;
import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.ThreadUtils;

public class MiMoInitializer {

    public String tag = StringDecoder.decode(new byte[]{}, 142);
    public static MiMoInitializer instance;
    /**
     * Counts forwarded successes. It goes from 0 to 1 on the first success and is never
     * decremented, so every later listener callback, success or failure, is dropped.
     */
    public int initCount = 0;
    public boolean initialized = false;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MiMoInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoInitializer();
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Looks up the application's own ApplicationInfo to get its display label, or returns an empty
     * string if the package name is not found.
     */
    public String getAppLabel() {
        try {
            Context context = AppContextHolder.getInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                context.getPackageName(), 0);
            return packageManager.getApplicationLabel(appInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Pass a non-null callback when initialized is false, because both listener branches invoke it
     * without a null check.
     */
    public void init(String appId, InitCallback callback) {
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            LogUtils.logWarn(TextDecoder.decode(new byte[]{}, 32), tag + StringDecoder.decode(new byte[]{}, 222));
            return;
        }

        String appName = getAppLabel();
        // The SDK runs in debug mode only when the flag equals exactly 1; any other value builds a
        // non-debug config.
        boolean debug = AppConfig.getDebuggableFlag() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(debug).build();

        String tagId = "";
        String triggerId = "";
        String content;
        // Builds a tracking action with empty tag and trigger ids only to read one string field
        // from its content, and that value is used only by the log below.
        try {
            String action = StringDecoder.decode(new byte[]{}, 191);
            content = new BaseAction.Builder(AppContextHolder.getInstance().getApplication())
                .action(action)
                .tagId(tagId)
                .triggerId(triggerId)
                .build()
                .mContent
                .optString(TextDecoder.decode(new byte[]{}, 157));
        } catch (Exception e) {
            // 取不到内容时跳过下面的日志
            content = null;
        }
        if (content != null) {
            String logTag = StringDecoder.decode(new byte[]{}, 126);
            try {
                LogUtils.logWarn(logTag, tag + TextDecoder.decode(new byte[]{}, 24) + content);
            } catch (Exception e) {
                // 日志失败不影响初始化
            }
        }

        // Both listener methods log the result first, then post the caller's callback to the UI
        // thread through ThreadUtils.runOnUi.
        MiMoNewSdk.init(AppContextHolder.getInstance().getApplication(), appId, appName, config,
            new IMediationConfigInitListener() {
                @Override
                public void onFailed(int errorCode) {
                    String msg = tag + TextDecoder.decode(new byte[]{}, 111) + errorCode;
                    LogUtils.logWarn(TextDecoder.decode(new byte[]{}, 198), msg);

                    // 只转发第一次回调；失败时通知调用方，可再次初始化
                    if (initCount == 0) {
                        initialized = false;
                        ThreadUtils.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed();
                            }
                        });
                    }
                }

                @Override
                public void onSuccess() {
                    String msg = tag + TextDecoder.decode(new byte[]{}, 179);
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 208), msg);

                    // Example: the first success moves initCount from 0 to 1 and sets initialized,
                    // so a repeated onSuccess or a later onFailed sees 1 and does nothing.
                    if (initCount == 0) {
                        initCount++;
                        initialized = true;
                        ThreadUtils.runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess();
                            }
                        });
                    }
                }
            });
    }

    public interface InitCallback {
        void onSuccess();

        /**
         * Implementers may skip failure handling, because the default does nothing.
         */
        default void onFailed() {
        }
    }
}
