/*
 * Runnable that first asks the scheduler held by the given ConnectivityReceiver to trigger a sync.
 * Then, if the network is connected, it queues a delayed flush message for priorities 0, 1 and 2,
 * each with its own interval from UploadPolicy.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import deobf.runtime.strings.codec.impl.AltStringDecoder;
import deobf.runtime.strings.codec.impl.StringDecoder;

public class DelayedSyncTask implements Runnable {
    public final ConnectivityReceiver receiver;

    public DelayedSyncTask(ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // 先触发同步
        receiver.scheduler.triggerSync();

        // Any exception from the network check or the scheduling is logged and swallowed, so the
        // task itself never throws.
        try {
            boolean networkConnected = NetworkUtils.isNetworkConnected();
            Logger2.log(AltStringDecoder.decode(new byte[]{109, 101, 109, 70, 54, 111, 118, 118, 117, 57, 75, 47, 50, 113, 103, 61, 10}, 204), StringDecoder.decode(new byte[]{}, 54) + networkConnected);
            if(networkConnected) {
               for(int priority: new int[]{0, 1, 2}) {
                   int interval = UploadPolicy.getRetryInterval(priority);
                   // Skipping types that already have a pending message keeps a queued flush from
                   // being pushed back or duplicated.
                   if(!receiver.scheduler.hasMessages(priority)) {
                       receiver.scheduler.sendEmptyMessageDelayed(priority, interval);
                   }
               }
            }
        } catch (Exception e) {
            Logger2.log(AltStringDecoder.decode(new byte[]{}, 39), AltStringDecoder.decode(new byte[]{}, 49) + e);
        }
    }
}
