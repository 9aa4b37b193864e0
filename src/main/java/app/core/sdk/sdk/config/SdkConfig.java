package app.core.sdk.sdk.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.wmgzjhl.mi.R;

import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.LogUtils;

/**
 * SDK 配置：协议弹窗的屏幕方向、展示的协议条目、适龄提示等级与政策链接，取自应用资源（res/values/consent.xml）。
 */
public class SdkConfig {

    private static final String TAG = SdkConfig.class.getSimpleName();
    private static SdkConfig instance;

    private boolean loaded;
    private int orientation;
    private String[] pages;
    private int code;
    private String agreementText;
    private String[] policyUrls;

    public static synchronized SdkConfig instance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    /**
     * 从 Activity 的资源读取配置。
     */
    public void initConfig(Activity activity) {
        load(activity);
    }

    private void load(Context context) {
        Resources res = context.getResources();
        orientation = res.getInteger(R.integer.sdk_orientation);
        pages = res.getStringArray(R.array.sdk_pages);
        code = res.getInteger(R.integer.sdk_age_code);
        agreementText = res.getString(R.string.sdk_agreement_text);
        policyUrls = res.getStringArray(R.array.sdk_age_policy_urls);
        loaded = true;
    }

    private void ensureLoaded() {
        if (!loaded) {
            load(AppContextHolder.getInstance().getContext());
        }
    }

    public int getOrientation() {
        ensureLoaded();
        return orientation;
    }

    public String[] getPages() {
        ensureLoaded();
        return pages;
    }

    /**
     * 适龄提示等级：1..3 对应三张提示图，其他值不显示。
     */
    public int getCode() {
        ensureLoaded();
        return code;
    }

    public String getAgreementText() {
        ensureLoaded();
        return agreementText;
    }

    /**
     * 适龄提示等级对应的说明链接，没有时为空串。
     */
    public String getPolicyUrl(Context context, int code) {
        ensureLoaded();
        if (code < 1 || code > policyUrls.length) {
            return "";
        }
        return policyUrls[code - 1];
    }

    /**
     * 用系统浏览器打开链接。
     */
    public void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.logWarn(TAG, e.toString());
        }
    }
}
