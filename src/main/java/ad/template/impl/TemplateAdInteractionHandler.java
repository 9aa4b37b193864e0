/*
 * Receives interaction callbacks from a shown template ad and passes them on to the AdItem it was
 * built with. Every callback is logged. A click marks the item as clicked. A render failure or an
 * SDK error is reported through the item's reportError. A dismissal posts a ViewRemovalTask to the
 * UI thread, which takes the item's layout down.
 */
package ad.template.impl;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.ThreadUtils;
import app.ads.lifecycle.impl.AdItem;
import app.security.crypto.text.codec.ByteDecoder;
import app.security.crypto.text.codec.StringDecoder;

public class TemplateAdInteractionHandler implements MMTemplateAd.TemplateAdInteractionListener {

    /**
     * The item whose events this handler reports; ViewRemovalTask reads it through this field
     * after dismissal.
     */
    public final AdItem item;

    public TemplateAdInteractionHandler( TemplateAdManager manager, AdItem item) {
        this.item = item;
    }

    @Override
    public void onAdShow() {
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 157),
                ByteDecoder.decode(new byte[]{}, 27));
    }

    @Override
    public void onAdLoaded() {
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 86),
                ByteDecoder.decode(new byte[]{}, 55));
    }

    @Override
    public void onAdClicked() {
        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 110),
                StringDecoder.decode(new byte[]{}, 86));
        // Clicks are logged and then recorded on the item; no error or removal happens here.
        item.markClicked();
    }

    @Override
    public void onAdRenderFailed() {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 126),
                ByteDecoder.decode(new byte[]{}, 188));
        // A render failure is reported with empty third and fourth arguments, while onError fills
        // those slots with SDK error details.
        item.reportError(ByteDecoder.decode(new byte[]{}, 13),
                ByteDecoder.decode(new byte[]{}, 108), "", "");
    }

    @Override
    public void onError(MMAdError mmAdError) {
        // Builds a log line from errorCode, externalErrorCode and errorMessage joined by decoded
        // separators; it is only logged, not reported.
        String msg = ByteDecoder.decode(new byte[]{}, 127) + mmAdError.errorCode
                + ByteDecoder.decode(new byte[]{}, 131) + mmAdError.externalErrorCode
                + StringDecoder.decode(new byte[]{}, 75) + mmAdError.errorMessage;
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 38), msg);
        // The numeric errorCode goes in as a string in the third slot, and the external code plus
        // the message are joined into the fourth.
        item.reportError(ByteDecoder.decode(new byte[]{}, 121), "",
                String.valueOf(mmAdError.errorCode),
                StringDecoder.decode(new byte[]{}, 191) + mmAdError.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 171) + mmAdError.errorMessage);
    }

    @Override
    public void onAdDismissed() {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 1),
                StringDecoder.decode(new byte[]{}, 3));
        // Removal is posted to the UI thread because it changes the view hierarchy; the task gets
        // the item through this handler.
        ThreadUtils.runOnUi(new ViewRemovalTask(this));
    }

}
