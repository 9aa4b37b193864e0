/*
 * Shows a banner ad inside a BaseNativeView and ties it to the ad tracking and lifecycle objects
 * it inherits (nativeAd, adInfos, binder, ready, clickViews). The constructor calls setAdResources
 * only when isReady() holds. That method picks a media view, a cached bitmap or a remote image, in
 * that order. A successful remote load stores the bitmap, sets ready and calls bindAd, which
 * prepares and shows adInfos and registers the view with an AdContext or the global AdManager.
 * onRefresh repeats that binding, but only after ready has been set.
 */
package ads.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.wmgzjhl.mi.R;

import java.util.List;

import app.ads.lifecycle.model.NativeAdListeners;
import app.ads.lifecycle.model.NativeAd;
import app.ads.lifecycle.model.AdViewBinder;
import app.sdk.ads.nativead.base.BaseNativeView;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdManager;
import app.core.security.crypto.display.DensityUtil;
import app.cache.bitmap.ImageLoader;
import app.core.security.crypto.asset.LogUtils;
import ads.util.text.codec.decoder.ByteDecoder;
import ads.util.text.codec.decoder.StringDecoder;

/**
 * ClassName:横幅广告view
 * Description: 横幅广告view
 */
public abstract class BannerAdView extends BaseNativeView {
    public BannerAdView(@NonNull Context context, NativeAd nativeAd) {
        this(context, null,nativeAd);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAd nativeAd) {
        this(context, attrs, 0,nativeAd);
    }

    /**
     * Resource setup runs here with a null AdContext, so any binding that follows registers the
     * view through AdManager's singleton rather than a context.
     */
    public BannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAd nativeAd) {
        super(context, attrs, defStyleAttr,nativeAd);
        if (isReady()) {
            setAdResources(null);
        }
    }

    /**
     * 获取图片url
     */
    public String getImageUrl() {
        // Gives the first non-empty URL, so a list of "" and "b" yields "b". A null, empty or
        // all-blank list falls back to getFallbackUrl, and null comes back only when nativeAd is
        // null.
        if (null != nativeAd) {
            List<String> urls = nativeAd.getUrls();
            if (null != urls && urls.size() > 0) {
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return nativeAd.getFallbackUrl();
        } else {
            return null;
        }
    }

    /**
     * 这个方法内实现设置对应的资源
     */
    @Override
    public void setAdResources(AdContext adContext) {
        // A media view or an already cached bitmap sets ready at once. The remote image path sets
        // it only later, inside the load callback.
        View mediaView = nativeAd.getMediaView();
        if (null != mediaView) {
            // A view can have only one parent, so detaching it first keeps setMediaViewParams from
            // failing when it adds the view again.
            if (null != mediaView.getParent()) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            ready = true;
            setMediaViewParams(mediaView);
        } else {
            String imageUrl = getImageUrl();
            if (nativeAd.getImageBitmap() != null) {
                ready = true;
                setImageViewParams(nativeAd.getImageBitmap());
            } else if (TextUtils.isEmpty(imageUrl)) {
                // A status of -1 sends the report through the static AdItem.report instead of the
                // instance reportError; onError and bindAd use the same split.
                if (adInfos.getStatus() != -1) {
                    adInfos.reportError(ByteDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 252), "", "");
                } else {
                    AdItem.report(adInfos.getString(ByteDecoder.decode(new byte[]{}, 186)), AdItem.Level.ERROR, adInfos.getExtra());
                }
            } else {
                // The load is asynchronous, so adInfos may be gone when the callback runs; every
                // branch checks it before use.
                loadImage(imageUrl, new ImageLoader.Listener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (null != adInfos) {
                            // Null or recycled bitmaps are rejected before caching, so nativeAd
                            // never holds one and ready stays false.
                            if (null == bitmap) {
                                adInfos.reportError(ByteDecoder.decode(new byte[]{}, 18), ByteDecoder.decode(new byte[]{}, 228), "", "");
                                return;
                            }
                            if (bitmap.isRecycled()) {
                                adInfos.reportError(ByteDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 221), "", "");
                                return;
                            }
                            // Caching the bitmap on the ad lets a later setAdResources call take
                            // the synchronous bitmap branch instead of loading again.
                            nativeAd.setBitmap(bitmap);
                            ready = true;
                            setImageViewParams(bitmap);
                            // The view key is refreshed from the binder's title text before
                            // binding, the same way onRefresh does it.
                            if (null != binder) {
                                setViewKey(binder.getTitleText());
                            }
                            bindAd(adContext, getViewKey());
                        } else {
                            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 12));
                        }
                    }

                    @Override
                    public void onError(String url, final String message) {
                        if (null != adInfos) {
                            if (adInfos.getStatus() != -1) {
                                adInfos.reportError(StringDecoder.decode(new byte[]{}, 161), message, "", "");
                            } else {
                                AdItem.report(adInfos.getString(StringDecoder.decode(new byte[]{}, 214)), AdItem.Level.ERROR, adInfos.getExtra());
                            }
                        } else {
                            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 37));
                        }
                    }
                });

            }
        }

    }



    /**
     * 广告设置监听
     */
    public void setDownloadListener(TextView view) {
        nativeAd.setListener(new NativeAdListeners.Callback() {

        });
    }

    /**
     * 加载广告来源
     */
    public void setGGLogo(LinearLayout linear_ad_icon) {
        if (null == nativeAd) {
            return;
        }
        // The source label is added only when it is non-empty, as a white 10sp tag padded 5dp on
        // each side.
        if (!TextUtils.isEmpty(nativeAd.getLabel())) {
            TextView tv = new TextView(getContext());
            tv.setId(R.id.tv_source);
            tv.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 5)));
            tv.setText(nativeAd.getLabel());
            tv.setPadding(DensityUtil.dp(getContext(), 5), 0, DensityUtil.dp(getContext(), 5), 0);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(10);
            tv.setText(nativeAd.getLabel());
            linear_ad_icon.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The logo is 15dp high, and its width keeps the bitmap's aspect ratio. For example, a
        // 60x20 logo at 45px height gives 45*60/20 = 135px, multiplying before the integer
        // division.
        int height = DensityUtil.dp(getContext(), 15);
        int width;
        ImageView icon = new ImageView(getContext());
        if (nativeAd.getLogo() != null) {
            width = height * nativeAd.getLogo().getWidth() / nativeAd.getLogo().getHeight();
            icon.setImageBitmap(nativeAd.getLogo());
        } else {
            // Without a logo bitmap a bundled drawable fills a fixed 30x15dp slot.
            width = DensityUtil.dp(getContext(), 30);
            icon.setImageResource(R.drawable.fqr);
        }
        icon.setId(R.id.eix);


        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, DensityUtil.dp(getContext(), 15));
        lp.leftMargin = DensityUtil.dp(getContext(), 10);
        linear_ad_icon.addView(icon, lp);

    }

    /**
     * 读取超时配置，未配置时默认1000
     */
    public int getTimeout(AdItem adInfos) {
        // Only negative values are replaced by 1000; zero and positive values are returned
        // unchanged.
        int result = adInfos.getInt(ByteDecoder.decode(new byte[]{}, 228));
        if (result < 0) {
            result = 1000;
        }
        return result;
    }

    @Override
    public void applyLayout(AdViewBinder binder) {
        // Two separate try blocks mean a failure in the first step, such as a ClassCastException
        // when the view's params are not FrameLayout.LayoutParams, still lets the parent layout
        // step run.
        try {
            nativeAd.setLayoutParams(binder, clickViews, (FrameLayout.LayoutParams) binder.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, 179), ByteDecoder.decode(new byte[]{}, 161), e);
        }
        try {
            // The cast to ViewGroup throws if the binder's view is a plain View; the catch logs
            // it.
            nativeAd.setParentLayoutParams((ViewGroup) binder.getView(), clickViews, binder.getView().getLayoutParams());
        } catch (Exception e) {
            LogUtils.logError(ByteDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 194), e);
        }
    }


    /**
     * CENTER_CROP fills the view's bounds. A null bitmap gives a solid background colour instead
     * of an image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(ByteDecoder.decode(new byte[]{}, 167));
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 131)));
        }
        return imageView;
    }

    /**
     * Loading goes through the ImageLoader singleton with this view's context, and the listener
     * receives the result.
     */
    public void loadImage(String url, ImageLoader.Callback listener) {
        ImageLoader.getInstance().load(getContext(), url, listener);
    }

    @Override
    public void bindAd(AdContext adContext, String adId) {
        // prepare runs before notifyReady, and show is called only afterwards. show is skipped
        // when a configured string equals a fixed value, ignoring case.
        if (null != adInfos) {
            adInfos.prepare();
            adInfos.notifyReady();
            if (adInfos.getStatus() != -1) {
                if (!StringDecoder.decode(new byte[]{}, 136).equalsIgnoreCase(adInfos.getString(StringDecoder.decode(new byte[]{}, 41)))) {
                    adInfos.show();
                }
            } else {
                AdItem.report(adInfos.getString(ByteDecoder.decode(new byte[]{}, 42)), AdItem.Level.WARN, adInfos.getExtra());
            }
        }
        // Registration happens even when adInfos is null. A given context receives the view;
        // otherwise AdManager does. Failures are only logged, so they never reach the caller.
        try {
            if (null != adContext) {
                adContext.addADView(this, adId);
            } else {
                AdManager.getInstance().addAdView(this, adId);
            }
        } catch (Exception e) {
            LogUtils.logError(ByteDecoder.decode(new byte[]{}, 81), ByteDecoder.decode(new byte[]{}, 41), e);
        }
    }

    /**
     * 刷新 重新绑定
     */
    @Override
    public void onRefresh(AdContext adContext) {
        // A view whose resources never loaded has nothing to bind, so a refresh does nothing until
        // ready is true.
        if (ready) {
            if (null != binder) {
                setViewKey(binder.getTitleText());
            }
            bindAd(adContext, getViewKey());
        }
    }
}
