package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

/**
 * The real-name check screen: asks the server whether the player is verified ({@link VerifyIdCheckTask}),
 * then answers the waiting {@link VerifyID} request and closes.
 */
public class MiVerifyActivity extends Activity {
    public static final String EXTRA_TOKEN = "verify_token";
    public static final String EXTRA_UID = "verify_uid";
    public static final String EXTRA_SESSION = "verify_session";
    public static final String EXTRA_OPEN_ID = "verify_open_id";
    public static final String EXTRA_REQUEST = "verify_request";

    private String verifyToken;
    private String userId;
    private String session;
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifyToken = getIntent().getStringExtra(EXTRA_TOKEN);
        userId = getIntent().getStringExtra(EXTRA_UID);
        session = getIntent().getStringExtra(EXTRA_SESSION);
        openId = getIntent().getStringExtra(EXTRA_OPEN_ID);
        EditText idField = new EditText(this);
        idField.setOnFocusChangeListener(new VerifyFocusListener(this));
        setContentView(idField);
        int request = getIntent().getIntExtra(EXTRA_REQUEST, 0);
        AppExecutors.getInstance().getWorkExecutor().execute(() -> {
            UserInfo before = MiAntiSDK.getUserInfo();
            new VerifyIdCheckTask(this).run();
            // the check sets new user info only when the server answered it
            UserInfo info = MiAntiSDK.getUserInfo();
            VerifyID.deliver(request, info != before && info != null && info.isVerified());
            runOnUiThread(this::finish);
        });
    }

    public static String getVerifyToken(MiVerifyActivity activity) {
        return activity.verifyToken;
    }

    public static String getUserId(MiVerifyActivity activity) {
        return activity.userId;
    }

    public static String getSession(MiVerifyActivity activity) {
        return activity.session;
    }

    public static String getOpenId(MiVerifyActivity activity) {
        return activity.openId;
    }
}
