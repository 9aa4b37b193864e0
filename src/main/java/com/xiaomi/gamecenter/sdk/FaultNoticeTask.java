/*
 * Runs one fault-notice check for a game on whatever thread executes it. It wraps the app info in
 * a MiAppEntry and issues a MessageRequest_GetFaultNotice, waiting for the FaultInfo it returns. A
 * usable result opens ViewFaultNoticeActivity from the activity given by MiAntiSDK. Any other
 * result falls back to NoticeManager.requestNotice with a FaultNoticeCallback, which only logs the
 * reply.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

import gamecenter.text.codec.GameByteDecoder;

public class FaultNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final MiAppInfo appInfo;

    public FaultNoticeTask(MiCommplatform platform, MiAppInfo appInfo) {
        this.platform = platform;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], void.class).isSupported) {
            return;
        }
        // Any exception from building the entry, the request or starting the activity is caught
        // here and only its message is logged, so a failure ends the run without trying the notice
        // fallback.
        try {
            MiAppEntry appEntry = new MiAppEntry(appInfo);
            MessageRequest_GetFaultNotice faultNoticeRequest
                    = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), appEntry);
            FaultInfo faultInfo = faultNoticeRequest.request();
            Logger.d(MiCommplatform.TAG, GameByteDecoder.decode(new byte[]{}, 153) + faultInfo);
            // The page opens only for a non-null result with code 0; a null result, or one with
            // code 1, goes to the general notice request instead. The null test must come first so
            // that getCode is never called on null.
            if (faultInfo != null && faultInfo.getCode() == 0) {
                //跳转至故障通告页面
                Intent noticeDetailIntent = new Intent(MiAntiSDK.getActivity(), ViewFaultNoticeActivity.class);
                // Both extras use keys decoded at run time, so anything reading this intent must
                // look them up with the same decoded keys.
                noticeDetailIntent.putExtra(GameByteDecoder.decode(new byte[]{}, 11), faultInfo);
                noticeDetailIntent.putExtra(GameByteDecoder.decode(new byte[]{}, 84), appEntry);
                MiAntiSDK.getActivity().startActivity(noticeDetailIntent);
            } else {
                NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication, new FaultNoticeCallback(this));
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, e.getMessage());
        }
    }
}
