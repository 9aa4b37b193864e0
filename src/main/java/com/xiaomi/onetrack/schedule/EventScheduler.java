/*
 * Runs upload work on a dedicated background looper, created once per process through a lazily
 * built singleton that also registers a broadcast receiver. Callers request a run through
 * scheduleCheck, which queues message type 0 after the retry interval UploadPolicy gives for that
 * type; when it fires, the handler calls EventUploader.upload. A message of type MSG_CHECK instead
 * tests connectivity and, if online, queues type 0 one second later, so uploads triggered here run
 * on the handler thread.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

import protect.strings.runtime.decode.impl.StringDecoder;
import protect.strings.runtime.decode.impl.ByteDecoder;

public class EventScheduler {

    private static final String LOG_TAG = null;
    private static final int MSG_CHECK = 0x0A;

    /**
     * Declared volatile so that the unlocked read in getInstance sees a fully constructed
     * scheduler.
     */
    private static volatile EventScheduler instance = null;
    private BroadcastReceiver receiver = new EventReceiver(this);
    private SchedulerHandler handler;

    private EventScheduler() {
        // The thread is started before its looper is read, because getLooper on a HandlerThread
        // that is not yet alive returns null.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 245));
        handlerThread.start();
        this.handler = new SchedulerHandler(handlerThread.getLooper());
        // With a null application context the receiver is not registered, but the scheduler still
        // works through scheduleCheck.
        registerReceiver(AppContext.getContext());
    }

    public static SchedulerHandler getHandler(EventScheduler scheduler) {
        return scheduler.handler;
    }

    public void scheduleCheck() {
        // Type 0 is the upload message; a request made while one is already pending is ignored
        // rather than restarting its delay.
        this.handler.schedule(0);
    }


    public static EventScheduler getInstance() {
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two schedulers.
        if (instance == null) {
            synchronized (EventScheduler.class) {
                if (instance == null) {
                    instance = new EventScheduler();
                }
            }
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 55));
            // Any exception from registration is logged and swallowed, so construction of the
            // scheduler still completes.
            context.registerReceiver(this.receiver, filter);
        } catch (Exception e) {
            Logger2.log(ByteDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 123) + e);
        }
    }


    /**
     * 处理线程传递的数据
     */
    public final static class SchedulerHandler extends Handler {
        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        /**
         * 按类型对应的间隔延时发送消息，已有同类消息时不重复发送
         */
        public void schedule(int what) {
            // For example, calling schedule(0) twice in a row queues only one message; the second
            // call only logs.
            if (!hasMessages(what)) {
                long delay = UploadPolicy.getRetryInterval(what);
                Logger2.log(StringDecoder.decode(new byte[]{}, 51),
                        ByteDecoder.decode(new byte[]{}, 163) + what + StringDecoder.decode(new byte[]{}, 167) + delay);
                postDelayed(what, delay);
            } else {
                Logger2.log(ByteDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 111) + what);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(ByteDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 174) + msg.what);
            // MSG_CHECK (10) never uploads directly: on a connected network it posts type 0 after
            // 1000 ms, which on arrival falls through to the upload call; offline, nothing is
            // rescheduled.
            if (msg.what == MSG_CHECK) {
                boolean flag = NetworkUtils.isNetworkConnected();
                Logger2.log(ByteDecoder.decode(new byte[]{}, 21), ByteDecoder.decode(new byte[]{}, 102) + flag);
                if (flag) {
                    postDelayed(0, 1000);
                }
                return;
            }
            // Any type other than MSG_CHECK reaches here, running the upload synchronously on the
            // handler thread.
            EventUploader.upload();
        }

        /**
         * 清空队列，包括发送消息
         */
        public void cancelAll() {
            // A null token removes every pending message and runnable of this handler.
            removeCallbacksAndMessages(null);
        }

        private void postDelayed(int type, long delay) {
            // Removing first keeps at most one pending message per type, so a new delay replaces
            // an earlier one instead of adding to it.
            removeMessages(type);
            Logger2.log(StringDecoder.decode(new byte[]{}, 229),
                    ByteDecoder.decode(new byte[]{}, 59) + type + StringDecoder.decode(new byte[]{}, 78) + delay);
            sendEmptyMessageDelayed(type, delay);
        }
    }

}
