package ad.template.impl;

import ad.core.security.crypto.AdInfo2;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdLoader;

/**
 * 广告操作分发器：将各项调用转发给 AdInfo2 单例或广告对象本身。
 */
public class AdInitDispatcher {

    public void initWithCallback(AdItem info, AdContext listener) {
        AdInfo2.getInstance().init(info, listener);
    }

    public void startInit(AdItem info) {
        AdInfo2.getInstance().load(info);
    }

    public void release(AdItem info) {
        info.recycle();
    }

    public void checkReady(AdItem info) {
        AdInfo2.getInstance().show(info);
    }

    public void initSdk(AdItem info) {
        if (info != null) {
            info.destroy();
            AdLoader.obtain().markShown(info.getAdId());
        }
    }

    public boolean isEnabled(String... params) {
        return true;
    }
}
