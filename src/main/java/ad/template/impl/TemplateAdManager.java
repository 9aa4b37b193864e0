/*
 * Loads one template ad per AdItem through the mediation SDK and shows it in a container view.
 * postLoad switches to the UI thread, and startTemplateLoad takes the current activity and
 * inflates a container. loadTemplateInto then asks the SDK for a single ad. On success it wraps
 * the ad in a NativeAd, stores it in nativeAds under the item id, adds a layout listener and a
 * destroy hook, and hands it to the item. On the item's layout, the listener records the view in
 * containers, and renderTemplate takes the NativeAd out of nativeAds and shows it. Both
 * SparseArrays are keyed by item id; removeContainer, discardAd and the destroy hook clear them.
 */
package ad.template.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.wmgzjhl.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ads.manager.AppContextHolder;
import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.ThreadUtils;
import app.core.common.util.ui.ViewUtils;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdManager;
import app.ads.lifecycle.model.AdViewHolder;
import app.ads.lifecycle.model.NativeAdListeners;
import app.ads.lifecycle.model.NativeAd;
import app.security.crypto.text.codec.ByteDecoder;
import app.security.crypto.text.codec.StringDecoder;

public class TemplateAdManager {

    /**
     * Activity taken by the most recent startTemplateLoad; each load overwrites it.
     */
    public Activity activity;
    /**
     * Loaded ads waiting to be shown, keyed by item id; renderTemplate removes the entry it uses,
     * so each stored ad is shown from here once.
     */
    public SparseArray<NativeAd> nativeAds = new SparseArray<>();
    /**
     * Container views recorded on layout, keyed by item id, so removeContainer can detach them
     * later.
     */
    public SparseArray<ViewGroup> containers = new SparseArray<>();
    /**
     * Id of the item last rendered; it starts at -2, so the first item whose id differs renders on
     * its first layout.
     */
    public int lastRenderedId = -2;

    public boolean checkEnvironment(String... s) {
        return true;

    }

    /**
     * startTemplateLoad inflates views, so it is posted to the UI thread; postLoad itself returns
     * at once.
     */
    public void postLoad(AdItem item) {
        ThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                startTemplateLoad(item);
            }
        });
    }

    public final boolean isLandscapeWeb(AdItem item) {
        String url = item.getUrl();
        int orientation = AppContextHolder.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
        // True only when both hold: the URL contains the decoded marker and the current activity's
        // configuration is landscape.
        return url.contains(ByteDecoder.decode(new byte[]{}, 254))
                &&  orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    //要改layout的尺寸
    public final void adjustLayout(AdItem item) {

        String tag = item.getTag();
        // The layout is left as it is for the item whose tag equals the decoded value, and for the
        // landscape web case.
        if ( ByteDecoder.decode(new byte[]{}, 35).equals(tag)
                || isLandscapeWeb(item)) {
            return;
        }
        FrameLayout frameLayout = AdManager.getInstance().getLayout(tag);
        // The cast requires the layout's params to be FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the layout is made to fill its parent in
        // both directions.
        layoutParams.height = -1;
        layoutParams.width = -1;
        frameLayout.setLayoutParams(layoutParams);
    }


    public void onAdClosed(AdItem item) {

        removeContainer(item);
    }

    public final void removeContainer(AdItem item) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 99),
                ByteDecoder.decode(new byte[]{}, 136));
        if (null != item) {
            // The view is detached before its entry is dropped; for an id with no container,
            // SparseArray.get gives null and that null is passed to removeView.
            ViewUtils.removeView(containers.get(item.getId()));
            containers.remove(item.getId());
        }
    }

    public final void startTemplateLoad(AdItem item) {
        activity = AppContextHolder.getInstance().getCurrentActivity();
        // Without a current activity nothing can be inflated, so the load is reported as an error
        // and stops here.
        if (null == activity) {
            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 0),
                    StringDecoder.decode(new byte[]{}, 127));
            item.reportError(StringDecoder.decode(new byte[]{}, 58),
                    StringDecoder.decode(new byte[]{}, 202),
                    "", "");
            return;
        }
        String msg = StringDecoder.decode(new byte[]{}, 31) + item
                .getKey();
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 49), msg);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The inflated root gets no parent; only the inner view found by id is used as the SDK
        // container.
        View adContainer = layoutInflater.inflate(R.layout.mi_template_msg, null, false);
        ViewGroup container = adContainer.findViewById(R.id.r9y);
        loadTemplateInto(
                activity, item, container);
    }

    public final void loadTemplateInto(Activity activity, AdItem item, ViewGroup container) {
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 5) , StringDecoder.decode(new byte[]{}, 191));
        // The template object is created with the item's key, and onCreate is called on it before
        // load.
        MMAdTemplate adTemplate = new MMAdTemplate(activity, item.getKey());
        adTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        // The config asks for one ad with a 1080 by 1920 image size and names the container the
        // SDK renders into.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(container);
        adTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // The loading flag is cleared for both the filled and the empty outcome.
                item.clearLoading();
                // A null list, an empty list or a null first entry counts as no fill; otherwise
                // only the first ad is used.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    MMTemplateAd mmTemplateAd = list.get(0);
                    NativeAd nativeAd = new NativeAd(AppContextHolder.getInstance().getApplication(), item);
                    // The logo is decoded from resources and copied into a mutable RGB_565 bitmap.
                    nativeAd.setLogo(BitmapFactory.decodeResource(
                            AppContextHolder.getInstance().getApplication().getResources(),
                            R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    nativeAd.setTemplateAd(mmTemplateAd);
                    nativeAd.setLabel(ByteDecoder.decode(new byte[]{}, 136));
                    nativeAd.setContainer(container);

                    // The ad is stored under the item id before the listener and setNativeAd are
                    // attached, since renderTemplate looks it up there on layout.
                    nativeAds.put(item.getId(), nativeAd);
                    attachDestroyHook(item,mmTemplateAd);
                    attachNativeAd( item, nativeAd);
                    item.setNativeAd(nativeAd);
                    String msg = ByteDecoder.decode(new byte[]{}, 15)
                            + item.getId();
                    LogUtils.logWarn(
                            StringDecoder.decode(new byte[]{}, 159), msg);
                }else {
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 214),
                            StringDecoder.decode(new byte[]{}, 123));
                    //没有广告填充了
                    item.reportLoadError(StringDecoder.decode(new byte[]{}, 140),
                            ByteDecoder.decode(new byte[]{}, 22), "", "");
                }
            }
            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                // The message joins errorCode, externalErrorCode and errorMessage with decoded
                // separators for the log.
                String msg = StringDecoder.decode(new byte[]{}, 146) + mmAdError.errorCode
                        + ByteDecoder.decode(new byte[]{}, 56) + mmAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 16) + mmAdError.errorMessage;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 25), msg);
                // Load errors go to reportLoadError with errorCode as a string, and then any
                // container recorded for the item is removed.
                item.reportLoadError(StringDecoder.decode(new byte[]{}, 186), "",
                        String.valueOf(mmAdError.errorCode), StringDecoder.decode(new byte[]{}, 62)
                                + mmAdError.externalErrorCode
                                + StringDecoder.decode(new byte[]{}, 32)
                                + mmAdError.errorMessage);
                removeContainer(item);
            }
        });
    }

    public final void attachNativeAd( AdItem item, NativeAd nativeAd) {
        nativeAd.setLayoutListener(new NativeAdListeners.LayoutListener() {
            @Override
            public void onLayout(AdViewHolder viewHolder, List<View> list, FrameLayout.LayoutParams layoutParams) {
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 15), ByteDecoder.decode(new byte[]{}, 164));
                // Renders only when this id differs from the last rendered one; a second layout
                // for id 5 right after the first is skipped.
                if (TemplateAdManager.this.lastRenderedId != item.getId()) {
                    adjustLayout(item);
                    TemplateAdManager.this.lastRenderedId = item.getId();
                    // The view holder's view becomes the container stored for this id, which
                    // removeContainer later detaches.
                    ViewGroup container = (ViewGroup) viewHolder.getView();
                    containers.put(item.getId(), container);
                    renderTemplate(item, container);
                }
            }});
    }

    public final void renderTemplate(AdItem item, ViewGroup container) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 122));
        //这次用就清除掉
        NativeAd nativeAd = nativeAds.get(item.getId());
        // The entry is dropped when used, so a later lookup for this id finds nothing.
        nativeAds.remove(item.getId());
        ((MMTemplateAd) nativeAd.getTemplateAd()).showAd( new TemplateAdInteractionHandler( this,item));
    }

    public void onTemplateAdReady(AdItem item, AdContext result) {

    }


    /**
     * Drops both map entries for the item without detaching any view.
     */
    public void discardAd(AdItem item) {

        try{
            int id = item.getId();
            nativeAds.remove(id);
            containers.remove(id);
        }catch (java.lang.Exception e){}

    }

    public final void attachDestroyHook( AdItem item ,  MMTemplateAd mmTemplateAd) {
        // The destroy callback captures this item and SDK ad; it drops the item's container entry
        // and destroys the SDK ad.
        item.setDestroyCallback(new AdItem.DestroyCallback() {
            @Override
            public void onDestroy() {
                if (item != null) {
                    containers.remove(item.getId());
                }
                if (mmTemplateAd != null) {
                    mmTemplateAd.destroy();//关键是都销毁
                }
            }
        });
    }
}
