/*
 * Asks the server, through MessageRequestNewVerifyId, whether the MiVerifyActivity user is
 * identity-verified, using the activity's token, user id, session and open id plus the app id. The
 * JSON reply is parsed into MessageVerifyId. Only a verified result or error code 407 pushes a
 * UserInfo and the package name into MiAntiSDK; any other outcome returns without touching it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import DataCache.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

public class VerifyIdCheckTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiVerifyActivity activity;

    public VerifyIdCheckTask(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], void.class).isSupported) {
            return;
        }
        String response = new MessageRequestNewVerifyId(activity, MiVerifyActivity.getVerifyToken(activity),
                MiCommplatform.getInstance().getMiAppInfo().getAppId(),
                MiVerifyActivity.getUserId(activity), MiVerifyActivity.getSession(activity),
                MiVerifyActivity.getOpenId(activity)).execute();
        
        // Local codes: -1 for an empty or null response, -2 or -3 when parsing fails, otherwise
        // the server's code.
        int errorcode;
        // Stays empty unless parsing succeeds, so a 407 built from a failed parse is impossible
        // and an empty uuid only pairs with early return.
        String uuid = "";
        boolean verified = false;
        if (TextUtils.isEmpty(response)) {
            errorcode = -1;
        } else {
            // Declared outside the try so the null check after it can tell whether construction
            // succeeded.
            MessageVerifyId message = null;
            try {
                message = new MessageVerifyId(new JSONObject(response));
                errorcode = message.getErrorCode();
                verified = message.isVerified();
                uuid = message.getUuid();
                Logger.e(StringDecoder.decode(new byte[]{}, 211), String.valueOf(errorcode));
            } catch (JSONException e) {
                e.printStackTrace();
                
                errorcode = -2;
            }
            // If parsing throws before message is assigned, -3 replaces the -2 set in the catch.
            if (message == null) {
                
                errorcode = -3;
            }
        }
        UserInfo info = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(activity)),
                String.valueOf(MiVerifyActivity.getOpenId(activity)), MiVerifyActivity.getSession(activity));
        info.setUuid(uuid);
        // A verified flag wins over any error code. For example, verified true reports 2027 and
        // stores verified true, code 407 stores verified false, and code -1 from an empty reply
        // returns early.
        if (verified) {
            ReporterUtils.getInstance().report(2027);
            info.setVerified(true);
        } else if (errorcode == 407) {
            info.setVerified(false);
        } else {
            
            // Returning here leaves whatever user info MiAntiSDK already had unchanged.
            return;
        }
        // The user info is set before the package name, and both calls run only on the verified
        // and 407 branches.
        MiAntiSDK.setUserInfo(info);
        MiAntiSDK.setPackageName(activity.getPackageName());
    }
}
