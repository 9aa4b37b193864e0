package app.core.security.crypto.asset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.wmgzjhl.mi.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ad.template.impl.AdFacade;

/**
 * ReportSender after the start: the analytics bridge that the plugin manager made sends whether an ad waits
 * under the key, to Umeng.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {

    @Test
    public void reportSaysWhetherALoadedAdWaitsUnderTheKey() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdFacade.getInstance().loadWithParams("game", "app", "feed-report", null);
        shadowOf(Looper.getMainLooper()).idle();

        ReportSender.send(activity, "feed-report");
        ReportSender.send(activity, "feed-none");

        List<MobclickAgent.Event> events = MobclickAgent.getEvents();
        MobclickAgent.Event none = events.get(events.size() - 1);
        MobclickAgent.Event loaded = events.get(events.size() - 2);
        assertEquals("bytedecoder_34", loaded.name);
        assertEquals("feed-report", loaded.params.get("bytedecoder_150"));
        assertEquals("1", loaded.params.get("bytedecoder_187"));
        assertEquals("feed-none", none.params.get("bytedecoder_150"));
        assertEquals("0", none.params.get("bytedecoder_187"));
    }
}
