package app.core.security.crypto.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StoreAndHandlerTest {

    @Test
    public void prefStoreKeepsValuesForANewStoreInstance() {
        PrefStore.init(RuntimeEnvironment.getApplication());
        PrefStore.putString("name", "player");
        PrefStore.putInt("level", 7);
        PrefStore.putBoolean("sound", true);

        MMKV again = PrefStore.getMMKV();
        assertEquals("player", again.getString("name", null));
        assertEquals(7, again.getInt("level", 0));
        assertTrue(PrefStore.contains("sound"));

        PrefStore.remove("name");
        assertFalse(PrefStore.contains("name"));
    }

    @Test
    public void sequenceGoesOnAfterARestart() {
        Context context = RuntimeEnvironment.getApplication();
        PrefStore.init(context);
        int first = Sequence.getInstance().nextId();
        int second = Sequence.getInstance().nextId();

        PrefStore.init(context);

        assertEquals(first + 1, second);
        assertEquals(second + 1, Sequence.getInstance().nextId());
    }

    @Test
    public void mainHandlerRunsAPostedTaskOnTheMainLooper() throws Exception {
        AtomicReference<Looper> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> MainHandler.post(() -> ranOn.set(Looper.myLooper())));
        worker.start();
        worker.join();

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Looper.getMainLooper(), ranOn.get());
    }
}
