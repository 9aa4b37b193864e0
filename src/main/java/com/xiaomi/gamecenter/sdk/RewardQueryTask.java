/*
 * Asks for the reward state of the given payload through MessageFactory.queryReward, passing the
 * app id and the package version. It parses the JSON reply and reports the result to
 * RewardListener. errcode 200 gives onSuccess with data, extra and flag, any other errcode gives
 * onError with that code, and a failure in the try gives onError(-1). Each outcome also records a
 * tracking event numbered 2051, 2052 or 2053.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

import encoded.text.text.decode.decode.StringDecoder;
import encoded.text.text.decode.decode.ByteDecoder;

public class RewardQueryTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final String payload;
    public final PackageInfo packageInfo;
    public final RewardListener rewardListener;

    public RewardQueryTask(MiCommplatform commplatform, String payload, PackageInfo packageInfo, RewardListener rewardListener) {
        this.commplatform = commplatform;
        this.payload = payload;
        this.packageInfo = packageInfo;
        this.rewardListener = rewardListener;
    }

    @Override
    public void run() {
        // Robust hot-fix dispatch
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The query is outside the try, so an exception thrown here leaves run without calling the
        // listener. A reply that won't parse is handled by the catch below.
        String data = MessageFactory.queryReward(MiCommplatform.sApplication, MiCommplatform.appInfo.getAppId(), payload, packageInfo.versionCode, packageInfo.versionName);
        try {
            JSONObject json = new JSONObject(data);
            // The opt methods return defaults when a key is missing: 0 for errcode and "" for the
            // strings. So a reply without errcode ends in onError(0).
            int errcode = json.optInt(ByteDecoder.decode(new byte[]{}, 206));
            String rewardData = json.optString(ByteDecoder.decode(new byte[]{}, 4));
            String rewardExtra = json.optString(ByteDecoder.decode(new byte[]{}, 175));
            // With the false default, a reply missing the flag reports false on success.
            boolean rewardFlag = json.optBoolean(StringDecoder.decode(new byte[]{}, 241), false);
            if (200 == errcode) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2051).step(String.valueOf(rewardFlag)).build());
                rewardListener.onSuccess(rewardData, rewardExtra, rewardFlag);
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2052).step(String.valueOf(errcode)).build());
                rewardListener.onError(errcode);
            }
        } catch (Exception e) {
            // An exception thrown by onSuccess or onError inside the try also ends up here, so the
            // listener can get onError(-1) after its first callback.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build());
            e.printStackTrace();
            rewardListener.onError(-1);
        }

    }
}
