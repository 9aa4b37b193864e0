/*
 * Receives init-process callbacks from the SDK and only writes one debug log line when
 * initialization finishes. The splash-end callback does nothing, and the provider passed in is
 * only stored.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import stringguard.runtime.internal.decode.tables.SecondaryStringTable;

public class InitLogListener implements OnInitProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiOauthProvider provider;

    @Override
    public void onMiSplashEnd() {
    }

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void finishInitProcess(List<String> loginMethods, int code) {
        // The login-method list and the code are both ignored; the log is written only when the
        // PatchProxy result is not supported.
        if (!PatchProxy.proxy(new Object[]{loginMethods, new Integer(code)}, this, changeQuickRedirect, false, 240, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Log.d(SecondaryStringTable.decode(new byte[0], 129), SecondaryStringTable.decode(new byte[0], 239));
        }
    }

    public InitLogListener(MiOauthProvider miOauthProvider) {
        this.provider = miOauthProvider;
    }
}
