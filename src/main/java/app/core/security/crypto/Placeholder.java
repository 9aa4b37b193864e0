package app.core.security.crypto;

import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.text.codec.strings.decode.ByteDecoder;
import app.text.codec.strings.decode.UiManager;

    public class Placeholder extends android.os.Handler {

        public static final String TAG = Placeholder.class.getSimpleName();

        public static class ActivityHolder {

            public static final Placeholder connectTimeout = new Placeholder();
        
            public static Placeholder connectTimeout() {
                return connectTimeout;
            }
        }

        public Vector<AnalysisContext> listeners = new Vector<>();

        public Placeholder() {
            super(android.os.Looper.getMainLooper());

            Log.e(TAG,
                    UiManager.decode(new byte[]{},
                            172));
        }

        public static Placeholder getInstance() {
            return ActivityHolder.connectTimeout();
        }

        public static Placeholder createHandler() {
            return getInstance();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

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
            Object[] list = listeners.toArray();
            for (int i = list.length - 1; i >= 0; i--) {
                AnalysisContext recevier = (AnalysisContext) list[i];
                recevier.handle(msg);
            }
        }

        public synchronized int listenerCount() {
            return listeners.size();
        }

        public interface AnalysisContext {
            void handle(Message msg);
        }
    }
