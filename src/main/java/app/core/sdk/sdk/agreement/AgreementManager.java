package app.core.sdk.sdk.agreement;

import android.app.Activity;

import com.ss.wmgzjhl.mi.R;

import app.core.sdk.sdk.config.SdkConfig;
import app.core.security.crypto.asset.PrefStore;

/**
 * 协议状态与政策页：状态决定协议弹窗的按钮与挽留对话框（-1 未下发），三个政策页按公司序号取链接。
 */
public class AgreementManager {

    /** 协议状态在偏好存储中的键，由下发的配置写入。 */
    public static final String KEY_AGREEMENT_STATE = "agreement_state";

    private static AgreementManager instance;

    public static synchronized AgreementManager getInstance() {
        if (instance == null) {
            instance = new AgreementManager();
        }
        return instance;
    }

    public int getAgreementState() {
        return PrefStore.getInt(KEY_AGREEMENT_STATE, -1);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, R.array.sdk_privacy_urls, companyIndex);
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, R.array.sdk_user_agreement_urls, companyIndex);
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        open(activity, R.array.sdk_child_policy_urls, companyIndex);
    }

    private void open(Activity activity, int urlsRes, int companyIndex) {
        String[] urls = activity.getResources().getStringArray(urlsRes);
        if (companyIndex >= 0 && companyIndex < urls.length) {
            SdkConfig.instance().openUrl(activity, urls[companyIndex]);
        }
    }
}
