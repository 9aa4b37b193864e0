package app.sdk.ads.nativead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.ui.TransparentActivity;
import com.ss.wmgzjhl.mi.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.card.view.BannerOverlayView;
import ad.common.text.codec.internal.ByteDecoder;
import ad.template.impl.AdFacade;
import ads.manager.AppContextHolder;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdDispatcher;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdCallbackRegistry;
import app.ads.lifecycle.model.NativeAd;

/**
 * Native ads opened, clicked and closed through the dispatcher and the view manager on the launcher screen; the
 * callbacks by key; the transparent activity that hosts an ad.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewTest {
    /** The card's layout config, under the tokens of its hidden keys: a 300x100 card at (10,20). */
    private static final String CARD = "{\"bytedecoder_185\":{\"bytedecoder_13\":10,\"stringdecoder_197\":20,"
            + "\"bytedecoder_171\":300,\"bytedecoder_209\":100},\"bytedecoder_180\":[{\"bytedecoder_226\":10,"
            + "\"stringdecoder_143\":20,\"bytedecoder_14\":300,\"bytedecoder_237\":100}]}";

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A loaded card ad (the embedded type, by its token) with its image in hand. */
    private NativeAd cardAd(String placement) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_PLACEMENT, placement);
        params.put(AdItem.KEY_TAG, "overlay-" + placement);
        params.put(AdItem.KEY_TYPE, "bytedecoder_16");
        params.put("stringdecoder_11", CARD);
        AdItem item = new AdItem(params);
        NativeAd ad = new NativeAd(activity.getApplication(), item);
        ad.setTitle(placement);
        ad.setBitmap(Bitmap.createBitmap(300, 100, Bitmap.Config.RGB_565));
        item.onNativeAdReady(ad);
        return ad;
    }

    private BannerOverlayView shown(AdItem item) {
        View root = activity.findViewById(android.R.id.content);
        List<View> found = new ArrayList<>();
        collect(root, found);
        for (View v : found) {
            if (v instanceof BannerOverlayView && ((BannerOverlayView) v).adInfos == item) {
                return (BannerOverlayView) v;
            }
        }
        return null;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void opensTheViewForItsType_forwardsAClick_closesById() {
        NativeAd ad = cardAd("card-1");
        AdItem item = ad.getAdItem();
        AdDispatcher.getInstance().dispatch(item, ad);
        later(200);
        BannerOverlayView view = shown(item);
        assertNotNull(view);
        assertTrue(view.rootLayout.indexOfChild(view.backgroundView) < view.rootLayout.indexOfChild(view.imageContainer));
        assertEquals(300, view.getLayoutParams().width);
        assertEquals(20, ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin);
        assertEquals(AdItem.SHOWN, item.state);

        AdDispatcher.getInstance().eventCallback(item.getAdId());
        assertEquals(1, item.clicks);

        AdDispatcher.getInstance().closeById(item.getAdId());
        assertNull(shown(item));
        assertEquals(AdItem.CLOSED, item.state);
        AdDispatcher.getInstance().handler.eventCallBack(item.getAdId(), 1, null); // a click after the close
        assertEquals(1, item.clicks);
    }

    @Test
    public void closesByPlacement_andAnUnknownTypeOpensNothing() {
        NativeAd ad = cardAd("card-2");
        AdItem item = ad.getAdItem();
        AdDispatcher.getInstance().putData(item.getAdId(), ad);
        AdDispatcher.getInstance().dispatch(item, ad);
        later(200);
        assertNotNull(shown(item));
        AdDispatcher.getInstance().closeNativeAd("card-2");
        assertNull(shown(item));
        assertNull(AdDispatcher.getInstance().getDataById(item.getAdId()));

        NativeAd other = cardAd("card-3");
        other.getAdItem().setParam(AdItem.KEY_TYPE, "unknown");
        AdDispatcher.getInstance().dispatch(other.getAdItem(), other);
        later(200);
        assertNull(shown(other.getAdItem()));
        assertEquals(AdItem.FAILED, other.getAdItem().state);
    }

    @Test
    public void aNativeAdAskedToShowOpensWhenItsLoadCompletes() {
        // the open type (by its token) whose ad opens in the transparent activity
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_PLACEMENT, "feed-5");
        params.put(AdItem.KEY_TYPE, "stringdecoder_244");
        params.put(AdItem.KEY_OPEN_TYPE_NAME, "bytedecoder_13");
        AdItem item = new AdItem(params);
        shadowOf(activity.getApplication()).clearNextStartedActivities();

        AdFacade.getInstance().load(item, ByteDecoder.decode(new byte[0], 193));
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(item.getAdId(), opened.getIntExtra("stringdecoder_4", -1));
    }

    @Test
    public void callbacksDeliveredByKey() {
        final List<String> calls = new ArrayList<>();
        AdCallbackRegistry.obtain().callbacksByKey.put("key-1", new AdCallbackRegistry.LoadCallback() {
            @Override
            public void onReady() {
                calls.add("ready");
            }

            @Override
            public void onResult(AdItem adUnit, AdContext page) {
                calls.add("shown " + adUnit.getKey());
            }

            @Override
            public void onError(AdItem adUnit) {
                calls.add("error " + adUnit.errorCode);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put(AdItem.KEY_PLACEMENT, "key-1");
        AdItem item = new AdItem(params);
        item.markLoaded();
        item.notifyLoaded();
        item.onAdShow();
        item.reportFailure("load", "", "7", "none");
        HashMap<String, String> otherParams = new HashMap<>();
        otherParams.put(AdItem.KEY_PLACEMENT, "key-2");
        new AdItem(otherParams).markLoaded();
        assertEquals("[ready, shown key-1, error 7]", calls.toString());
    }

    @Test
    public void transparentActivityFinishesOnItsAdsFinishAction() {
        NativeAd ad = cardAd("card-4");
        AdItem item = ad.getAdItem();
        Intent intent = new Intent(activity, TransparentActivity.class);
        intent.putExtra("bytedecoder_17", "{\"stringdecoder_83\":\"" + item.getAdId() + "\"}");
        TransparentActivity host = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        later(200);
        assertNotNull(findIn(host, item));
        assertFalse(host.isFinishing());

        AdDispatcher.getInstance().closeById(item.getAdId());
        assertTrue(host.isFinishing());
    }

    @Test
    public void transparentActivityWithoutAnAdFinishes() {
        TransparentActivity host = Robolectric.buildActivity(TransparentActivity.class,
                new Intent(activity, TransparentActivity.class)).setup().get();
        assertTrue(host.isFinishing());
    }

    private static View findIn(TransparentActivity host, AdItem item) {
        List<View> found = new ArrayList<>();
        collect(host.findViewById(android.R.id.content), found);
        for (View v : found) {
            if (v instanceof BannerOverlayView && ((BannerOverlayView) v).adInfos == item) {
                return v;
            }
        }
        return null;
    }
}
