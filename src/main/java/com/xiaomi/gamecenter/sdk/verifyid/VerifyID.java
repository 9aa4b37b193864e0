package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the real-name check screen for the logged-in player and hands its answer to a callback.
 */
public final class VerifyID {
    private static final AtomicInteger NEXT = new AtomicInteger();
    private static final Map<Integer, Callback> PENDING = new HashMap<>();

    /** Gets whether the player is verified. */
    public interface Callback {
        void onResult(boolean verified);
    }

    private VerifyID() {
    }

    public static void requestVerify(Context context, String token, int source, Callback callback) {
        int request = NEXT.incrementAndGet();
        synchronized (PENDING) {
            PENDING.put(request, callback);
        }
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        Intent intent = new Intent(context, MiVerifyActivity.class)
                .putExtra(MiVerifyActivity.EXTRA_TOKEN, token)
                .putExtra(MiVerifyActivity.EXTRA_REQUEST, request)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (account != null) {
            intent.putExtra(MiVerifyActivity.EXTRA_UID, account.getUid())
                    .putExtra(MiVerifyActivity.EXTRA_SESSION, account.getSessionId())
                    .putExtra(MiVerifyActivity.EXTRA_OPEN_ID, account.getUid());
        }
        context.startActivity(intent);
    }

    public static void deliver(int request, boolean verified) {
        Callback callback;
        synchronized (PENDING) {
            callback = PENDING.remove(request);
        }
        if (callback != null) {
            callback.onResult(verified);
        }
    }
}
