package ad.template.impl;

import ad.core.security.crypto.NativeAdController;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdLoader;

/**
 * 广告操作分发器：将各项调用转发给 NativeAdController 单例或广告对象本身。
 */
public class NativeAdManager {

    public void open(AdItem info, AdContext listener) {
        NativeAdController.getInstance().open(info, listener);
    }

    public void load(AdItem info) {
        NativeAdController.getInstance().load(info);
    }

    public void release(AdItem info) {
        info.recycle();
    }

    public void loadAndOpen(AdItem info) {
        NativeAdController.getInstance().show(info);
    }

    public void closeAd(AdItem info) {
        if (info != null) {
            info.destroy();
            AdLoader.obtain().markShown(info.getAdId());
        }
    }

    public boolean isEnabled(String... params) {
        return true;
    }
}
