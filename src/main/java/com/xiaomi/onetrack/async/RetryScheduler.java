/*
 * Handler that drives upload flushes on its looper. A message's what value is a priority passed to
 * UploadManager.flushTasks, and what 1000 is a backoff retry. The constructor registers a
 * ConnectivityReceiver whose callbacks run on this handler. scheduleMessage queues per-type
 * flushes, and a failed flush queues the retry. backoffRetry keeps doubling the delay until a
 * priority-2 flush succeeds.
 */
package com.xiaomi.onetrack.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;
import deobf.runtime.strings.codec.impl.AltStringDecoder;
import deobf.runtime.strings.codec.impl.StringDecoder;

public class RetryScheduler extends Handler {
    private static final String TAG = null;
    private static final int MAX_INTERVAL = 1200000;
    private static final int SHORT_DELAY = 5000;
    private static final int MEDIUM_DELAY = 15000;
    private final int DEFAULT_DELAY = 10000;
    /**
     * Retry delay in ms. It starts at DEFAULT_DELAY, is doubled by each failed backoffRetry and is
     * reset when a retry succeeds.
     */
    private int currentDelay;
    private final int MSG_RETRY = 1000;
    private AtomicBoolean running;
    private BroadcastReceiver receiver;
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, the ceiling for currentDelay.
     */
    private final int MAX_BACKOFF_INTERVAL = 20 * 60 * 1000;

    public RetryScheduler(Looper looper) {
        super(looper);
        currentDelay = DEFAULT_DELAY;
        running = new AtomicBoolean(false);
        this.receiver = new ConnectivityReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getRunning(RetryScheduler scheduler) {
        return scheduler.running;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When uploads are disallowed, the network is down or an upload is already running, the
        // message is dropped, not requeued.
        if (!UploadPolicy.canUpload() || !UploadPolicy.isNetworkAvailable() || UploadPolicy.isRunning()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 211) + UploadPolicy.canUpload() + StringDecoder.decode(new byte[]{}, 144) + UploadPolicy.isNetworkAvailable() + StringDecoder.decode(new byte[]{}, 216) + UploadPolicy.isRunning());
            return;
        }

        int what = msg.what;
        if (what == MSG_RETRY) {
            backoffRetry();
            return;
        }

        boolean success = UploadManager.getInstance().flushTasks(what);
        Logger2.log(AltStringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 173) + success + AltStringDecoder.decode(new byte[]{}, 247) + what);
        if(!success) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 121));
            // Only one retry is kept pending, so several failed flushes do not stack retries; the
            // first one waits currentDelay.
            if (!hasMessages(MSG_RETRY)) {
                sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
                Logger2.log(AltStringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 210) + currentDelay);
            }
        }
    }

    private void backoffRetry() {
        // The retry always flushes priority 2. Delays run 10000, 20000, 40000 and so on to 640000,
        // then 1280000, which is capped to 1200000.
        if(!UploadManager.getInstance().flushTasks(2)) {
            // Clearing first keeps exactly one retry message pending.
            removeMessages(MSG_RETRY);
            currentDelay *= 2;
            if(currentDelay > MAX_BACKOFF_INTERVAL) {
                currentDelay = MAX_BACKOFF_INTERVAL;
            }
            Logger2.log(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 209) + currentDelay);
            sendEmptyMessageDelayed(MSG_RETRY, currentDelay);
        } else {
            currentDelay = DEFAULT_DELAY;
            Logger2.log(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 99));
        }
    }

    private void registerReceiver(Context context) {
        // With no context, nothing is registered, so connectivity changes never reach this
        // handler.
        if(context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 151));
            // Passing this handler as the scheduler makes the receiver's onReceive run on this
            // handler's looper rather than the main thread.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 33), AltStringDecoder.decode(new byte[]{}, 101) + e);
        }
    }

    public void scheduleMessage(int type, boolean immediate) {
        // While a backoff retry is pending, new flush requests are ignored, so the retry cadence
        // governs.
        if(hasMessages(MSG_RETRY)) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 66) + type);
            return;
        }

        // Immediate requests drop any pending message of this type and resend it with zero delay.
        if(immediate) {
            removeMessages(type);
        }
        if(!hasMessages(type)) {
            long delay = immediate ? 0 : UploadPolicy.getRetryInterval(type);

            Logger2.log(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 126) + type + AltStringDecoder.decode(new byte[]{}, 58) + delay);
            resendDelayed(type, delay);
        }
    }

    private void resendDelayed(int what, long delay) {
        // Removing before sending leaves at most one message per what value.
        removeMessages(what);
        Logger2.log(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 125) + what + AltStringDecoder.decode(new byte[]{}, 172) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void triggerSync() {
        // The sync work runs on TaskExecutor, not on this handler's thread.
        TaskExecutor.execute(new TriggerSyncTask(this));
    }
}
