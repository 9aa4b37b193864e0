/*
 * Handles a click on the help button of the connect-failed dialog that SdkConnectionHandler
 * builds. It records one tracking event, then opens the address made from HyUtils.URL_PREFIX and
 * the parameters HyUtils derives from the stored context. If nothing can handle that intent, it
 * shows a short toast instead.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import DataCache.TaskExecutor.TaskExecutor.Strings.Strings.Placeholder;

public class HyHelpClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkConnectionHandler connectionHandler;
    public final Context context;

    public HyHelpClickListener(SdkConnectionHandler connectionHandler, Context context) {
        this.connectionHandler = connectionHandler;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports the call as supported, its redirect has already handled the
        // click and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 305, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder()
                .num(2206)
                .build();
        DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
        Intent intent = new Intent(Placeholder.decode(new byte[]{}, 109), Uri.parse(HyUtils.URL_PREFIX + HyUtils.getUrlParams(context)));
        // FLAG_ACTIVITY_NEW_TASK lets the launch go through even when the stored context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity is checked first because startActivity throws when no activity matches
        // the intent; the toast covers that case.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, Placeholder.decode(new byte[]{}, 170), Toast.LENGTH_SHORT).show();
        }
    }
}
