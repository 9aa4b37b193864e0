/*
 * Handles a broadcast Intent by reacting to just two actions and ignoring the rest. On a match it
 * logs, asks UploadManager to dispatch events of a type chosen from the action without forcing,
 * then has EventScheduler schedule its next check.
 */
package com.xiaomi.onetrack.async;

import android.content.Intent;

import com.xiaomi.onetrack.schedule.EventScheduler;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.ByteDecoder;

public class IntentActionTask implements Runnable {
    public final EventStoreReceiver receiver;
    public final Intent intent;

    public IntentActionTask(EventStoreReceiver aReceiver, Intent aIntent) {
        this.receiver = aReceiver;
        this.intent = aIntent;
    }

    @Override
    public void run() {
        String aAction = intent.getAction();
        if (aAction.equals(StringDecoder.decode(new byte[]{},57)) || aAction.equals(StringDecoder.decode(new byte[]{},106))) {
            Logger2.log(StringDecoder.decode(new byte[]{},123),ByteDecoder.decode(new byte[]{},121));
            // This comparison uses a third decoded constant, not either test above; a match gives
            // type 0 and anything else gives 2, so the type depends only on the action text.
            int aType = aAction.equals(StringDecoder.decode(new byte[]{},119)) ? 0 : 2;
            UploadManager.getInstance().dispatch(aType, false);
            EventScheduler.getInstance().scheduleCheck();
        }
    }
}
