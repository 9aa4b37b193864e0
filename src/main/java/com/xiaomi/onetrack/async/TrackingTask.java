/*
 * Records one event off the caller's thread. The event is inserted through EventStore, queued in
 * EventCache, logged with its channel and extras, and then an upload for the event's type is
 * dispatched. Any exception is logged and swallowed, so it never reaches the thread running the
 * task.
 */
package com.xiaomi.onetrack.async;

import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.context.Event;
import com.xiaomi.onetrack.util.Logger2;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.ByteDecoder;

public class TrackingTask implements Runnable {
    public final EventStore owner;
    public final Event event;

    public TrackingTask(EventStore aOwner, Event aEvent) {
        this.owner = aOwner;
        this.event = aEvent;
    }

    @Override
    public void run() {
        try {
            // Storing comes first; if insertEvent throws, the event is neither cached nor
            // dispatched.
            EventStore.insertEvent(this.owner, this.event);
            EventCache.getInstance().enqueue(this.event);
            Logger2.log(StringDecoder.decode(new byte[]{},255),ByteDecoder.decode(new byte[]{},194) + this.event.getChannel() + ByteDecoder.decode(new byte[]{},183) + this.event.getExtras().toString());
            int aType = this.event.getType();
            UploadManager.getInstance().dispatch(aType, false);
        } catch (Exception e) {
            Logger2.error(ByteDecoder.decode(new byte[]{},115),StringDecoder.decode(new byte[]{},111), e);
        }
    }
}
