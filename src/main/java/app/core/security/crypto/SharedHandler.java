/*
 * Receives messages on the main thread and passes each one to the registered listeners, starting
 * with the most recently added. One shared instance lives in the nested holder, and getInstance
 * and createHandler both return it. handleMessage first asks listenerCount, then either calls
 * dispatch or logs an error when no listener is present. The class has no add or remove method, so
 * callers change the public listeners vector directly.
 */
package app.core.security.crypto;

import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.text.codec.strings.decode.ByteDecoder;
import app.text.codec.strings.decode.AuxStringDecoder;

    public class SharedHandler extends android.os.Handler {

        /**
         * Holds the simple class name, "SharedHandler", which is used as the log tag.
         */
        public static final String TAG = SharedHandler.class.getSimpleName();

        public static class Holder {

            /**
             * Built when Holder is first initialized. The JVM's class-init rules make sure it is
             * created only once, even if several threads race on the first call.
             */
            public static final SharedHandler instance = new SharedHandler();
        
            public static SharedHandler instance() {
                return instance;
            }
        }

        /**
         * Insertion order matters here, because dispatch walks the vector from its end.
         */
        public Vector<MessageListener> listeners = new Vector<>();

        public SharedHandler() {
            // Binding to the main looper means handleMessage always runs on the UI thread,
            // whichever thread sent the message.
            super(android.os.Looper.getMainLooper());

            // Logs a decoded message at error level each time a handler is constructed.
            Log.e(TAG,
                    AuxStringDecoder.decode(new byte[]{},
                            172));
        }

        public static SharedHandler getInstance() {
            return Holder.instance();
        }

        public static SharedHandler createHandler() {
            return getInstance();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The count is read only once, to choose between dispatching and logging.
            int cnt = listenerCount();

            if (cnt > 0) {
                dispatch(msg);
            } else {
                Log.e(TAG,
                        ByteDecoder.decode(new byte[]{},
                                110));
            }
        }

        // Notifies listeners from the last one added to the first.
        public final void dispatch(Message msg) {
            // Works on a snapshot copy, so a listener that adds or removes listeners inside handle
            // does not disturb this loop. Such changes take effect from the next message.
            Object[] list = listeners.toArray();
            for (int i = list.length - 1; i >= 0; i--) {
                MessageListener listener = (MessageListener) list[i];
                // If a listener throws, the loop stops, and listeners added earlier do not see
                // this message.
                listener.handle(msg);
            }
        }

        /**
         * Synchronizes on the handler instance itself.
         */
        public synchronized int listenerCount() {
            return listeners.size();
        }

        public interface MessageListener {
            void handle(Message msg);
        }
    }
