package ad.template.impl;

import ad.core.security.crypto.AdInfo2;
import app.ads.lifecycle.impl.AdLoader;
import ad.core.security.crypto.InitListener;

/**
 * 广告操作分发器：将各项调用转发给 AdInfo2 单例或广告对象本身。
 */
public class AdInitDispatcher {

    public void initWithCallback(AdInfo2 info, InitListener listener) {
        AdInfo2.getInstance().init(info, listener);
    }

    public void startInit(AdInfo2 info) {
        AdInfo2.getInstance().load(info);
    }

    public void release(AdInfo2 info) {
        info.recycle();
    }

    public void checkReady(AdInfo2 info) {
        AdInfo2.getInstance().show(info);
    }

    public void initSdk(AdInfo2 info) {
        if (info != null) {
            info.destroy();
            AdLoader.obtain().markShown(info.getAdId());
        }
    }

    public boolean isEnabled(String... params) {
        return true;
    }
}
