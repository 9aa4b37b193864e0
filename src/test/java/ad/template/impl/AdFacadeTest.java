package ad.template.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.wmgzjhl.mi.MainActivity;
import com.ss.wmgzjhl.mi.R;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdManager;
import app.ads.lifecycle.model.NativeAd;

/**
 * The ad facade and its managers on the ad SDK stand-in, on the launcher screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {
    private MainActivity activity;
    private AdFacade facade;

    @Before
    public void setUp() {
        AdFacade.instance = null;
        MiMoInitializer.instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        facade = AdFacade.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AdItem item(String placementId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_PLACEMENT, placementId);
        params.put(AdItem.KEY_TAG, "overlay-" + placementId);
        params.put(AdItem.KEY_APP_ID, "app");
        return new AdItem(params);
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View close(View ad) {
        return ((View) ad.getParent()).findViewWithTag("close");
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void sdkInitThenQueuedLoad_andRetryAfterFailedInit() {
        AdItem waiting = item("feed-1");
        facade.load(waiting, null);
        assertEquals(AdItem.IDLE, waiting.state);
        idle();
        assertTrue(MiMoInitializer.getInstance().isInitialized());
        assertEquals(AdItem.LOADED, waiting.state);
        assertNotNull(waiting.getNativeAd());

        // a failed start reports no success, and the next load starts the SDK again
        AdFacade.instance = null;
        MiMoInitializer.instance = null;
        AdFacade fresh = AdFacade.getInstance();
        AdItem first = item("feed-2");
        first.params.put(AdItem.KEY_APP_ID, "");
        fresh.load(first, null);
        idle();
        assertTrue(!MiMoInitializer.getInstance().isInitialized());
        assertEquals(AdItem.IDLE, first.state);
        fresh.initThenLoad("app", null);
        idle();
        assertEquals(AdItem.LOADED, first.state);
    }

    @Test
    public void adLoadedWithTheFacadesParametersIsTheGamesPlacement() {
        facade.loadWithParams("source", "app", "feed-5", ""); // before the SDK starts: loads once it has
        idle();
        assertNotNull(AdManager.getInstance().lookup("feed-5"));

        facade.startLoad("app");
        idle();

        facade.loadWithParams("source", "app", "feed-6", "");
        idle();

        NativeAd ad = AdManager.getInstance().lookup("feed-6");
        assertNotNull(ad);
        assertEquals("feed-6", ad.getTitle());
    }

    @Test
    public void bannerShownAtBottomAndRemoved() {
        AdItem item = item("banner-1");
        facade.bannerManager.loadBannerDelayed(item, activity);
        idle();
        View ad = find(screen(), "banner-1");
        assertNotNull(ad);
        FrameLayout container = (FrameLayout) ad.getParent().getParent();
        assertSame(activity.findViewById(R.id.game_root), container.getParent());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertTrue(facade.bannerManager.maxAds > 0);
        assertEquals(AdItem.SHOWN, item.state);
        ad.performClick();
        assertEquals(1, item.clicks);

        // closed, then shown again (the closed item's first load fails): the earlier close leaves the new banner
        facade.bannerManager.enqueueRequest(item);
        assertNull(find(screen(), "banner-1"));
        facade.bannerManager.loadBannerDelayed(item, activity);
        idle();
        facade.bannerManager.loadBannerDelayed(item, activity);
        idle();
        assertNotNull(find(screen(), "banner-1"));

        facade.destroy(item);
        idle();
        assertNull(find(screen(), "banner-1"));
        assertNull(item.getNativeAd()); // a destroy loads nothing
    }

    @Test
    public void fullScreenShownAndClosed() {
        AdItem item = item("full-1");
        facade.fullScreenManager.loadAd(item);
        idle();
        assertEquals(AdItem.LOADED, item.state);
        facade.fullScreenManager.showAd(item, activity);
        later(500);
        View ad = find(screen(), "full-1");
        assertNotNull(ad);
        assertEquals(AdItem.SHOWN, item.state);
        close(ad).performClick();
        assertNull(find(screen(), "full-1"));
        assertEquals(AdItem.CLOSED, item.state);
    }

    @Test
    public void rewardGrantedOnce_notWhenClosedEarly() {
        AdItem item = item("reward-1");
        facade.rewardVideoManager.loadAd(item);
        idle();
        facade.rewardVideoManager.showAd(item, activity);
        later(MMRewardVideoAd.PLAY_MS);
        close(find(screen(), "reward-1")).performClick();
        assertEquals(1, item.rewards);
        assertEquals(AdItem.CLOSED, item.state);
        facade.rewardVideoManager.handleClose(item); // the facade's close command afterwards
        assertEquals(1, item.rewards);

        AdItem early = item("reward-2");
        facade.rewardVideoManager.loadAd(early);
        idle();
        facade.rewardVideoManager.showAd(early, activity);
        later(MMRewardVideoAd.PLAY_MS / 2);
        close(find(screen(), "reward-2")).performClick();
        later(MMRewardVideoAd.PLAY_MS);
        assertEquals(0, early.rewards);
        assertEquals(1, early.failures);
    }

    @Test
    public void templateRenderedIntoContainerAndRemovedOnDismiss() {
        AdItem item = item("template-1");
        facade.templateManager.postLoad(item);
        idle();
        NativeAd ad = item.getNativeAd();
        assertNotNull(ad);
        ViewGroup overlay = AdManager.getInstance().getContainer(item.getTag());
        FrameLayout host = new FrameLayout(activity);
        host.addView((View) ad.getContainer().getParent());
        overlay.addView(host);

        // a native view lays the ad out: the template renders into its container
        ad.setParentLayoutParams(host, Collections.<View>singletonList(host), new FrameLayout.LayoutParams(-1, -1));
        View shown = find(ad.getContainer(), "template-1");
        assertNotNull(shown);
        assertEquals(-1, overlay.getLayoutParams().height);

        close(shown).performClick();
        idle();
        assertNull(AdManager.getInstance().getLayout(item.getTag()));
        assertNull(find(screen(), "template-1"));
        assertEquals(AdItem.CLOSED, item.state);
    }

    @Test
    public void feedLoadedAndRegistered() {
        AdItem item = item("feed-3");
        facade.feedManager.requestAd(item);
        idle();
        NativeAd ad = item.getNativeAd();
        assertNotNull(ad);
        assertEquals("feed-3", ad.getTitle());
        FrameLayout view = new FrameLayout(activity);
        ad.setParentLayoutParams(view, Collections.<View>singletonList(view), new FrameLayout.LayoutParams(-2, -2));
        assertEquals(AdItem.SHOWN, item.state);
        view.performClick();
        assertEquals(1, item.clicks);

        // the slot's next ad, loaded after a destroy, is registered too
        facade.destroy(item);
        facade.feedManager.requestAd(item);
        idle();
        FrameLayout next = new FrameLayout(activity);
        item.getNativeAd().setParentLayoutParams(next, Collections.<View>singletonList(next), new FrameLayout.LayoutParams(-2, -2));
        next.performClick();
        assertEquals(2, item.clicks);
    }

    @Test
    public void splashShownAndDestroyed() {
        AdItem item = item("splash-1");
        SplashAdController.getInstance().showWithProvider(item, activity);
        idle();
        assertNotNull(find(activity.findViewById(R.id.game_root), "splash-1"));
        assertEquals(AdItem.SHOWN, item.state);
        later(MMAdSplash.SHOW_MS);
        assertNull(find(screen(), "splash-1"));
        assertEquals(AdItem.CLOSED, item.state);
    }

    @Test
    public void eachManagersLoadFailureReachesTheItem() {
        AdItem banner = item("");
        facade.bannerManager.loadBanner(banner, activity);
        AdItem full = item("");
        facade.fullScreenManager.loadAd(full);
        AdItem reward = item("");
        facade.rewardVideoManager.loadAd(reward);
        AdItem template = item("");
        facade.templateManager.postLoad(template);
        AdItem feed = item("");
        facade.feedManager.requestAd(feed);
        AdItem splash = item("");
        SplashAdController.getInstance().showWithProvider(splash, activity);
        idle();
        for (AdItem failed : new AdItem[]{banner, full, reward, template, feed, splash}) {
            assertEquals(AdItem.FAILED, failed.state);
            assertTrue(failed.errorCode, failed.errorCode.startsWith("40001"));
        }
    }
}
