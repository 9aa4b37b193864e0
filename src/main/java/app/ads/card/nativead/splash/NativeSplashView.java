/*
 * Builds a full-screen splash ad on top of BannerAdView. initViews inflates a landscape or
 * portrait layout chosen by the configured orientation, fills the title, description and button
 * from the NativeAd, registers their ids with an AdViewBinder, and adds the layout to this view.
 * The media area is filled later by setMediaViewParams (a supplied media view over an image loaded
 * from a URL) or setImageViewParams (a bitmap), and each of these attaches the logo layout on top.
 * A four-second CountDownTimer is started only in onAdShown; it shows the seconds left and calls
 * destroy when it ends, and tapping the countdown text dismisses the ad early.
 */
package app.ads.card.nativead.splash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ripple.RippleButton;
import com.media.RatioMediaLayout;
import com.ss.app.mi.R;

import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.model.NativeAd;
import app.ads.lifecycle.model.AdViewBinder;
import ads.banner.view.BannerAdView;
import ad.core.security.base.config.OrientationConfig;
import app.cache.bitmap.ImageLoader;
import app.core.security.crypto.asset.LogUtils;
import app.security.crypto.text.asset.ByteDecoder;
import app.security.crypto.text.asset.StringDecoder;

public class NativeSplashView extends BannerAdView {
    /**
     * Inflated layout that holds every child view; it becomes a child of this view only when
     * nativeAd is non-null.
     */
    public ViewGroup rootView;
    public RatioMediaLayout mediaContainer;
    public TextView countdownText;
    public android.os.CountDownTimer countDownTimer;
    /**
     * Built in code rather than inflated, so it is not part of rootView until a media setter adds
     * it to mediaContainer.
     */
    public android.widget.LinearLayout logoLayout;

    public NativeSplashView(Context context, NativeAd ad) {
        super(context, ad);
    }

    @Override
    public void initViews() {
        int shape = OrientationConfig.getInstance().getOrientation();
        // orientation 0 uses the landscape layout, anything else the portrait one
        if (shape == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_splash_landscape, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_splash_portrait, null);
        }

        TextView titleText = rootView.findViewById(R.id.title_text);
        countdownText = rootView.findViewById(R.id.countdown_text);
        mediaContainer = rootView.findViewById(R.id.media_container);
        TextView descriptionText = rootView.findViewById(R.id.description_text);
        RippleButton gradientButton = rootView.findViewById(R.id.gradient_button);
        // Moves the action id onto the button's inner view, so the binder's setButtonId below
        // resolves to that inner view rather than the RippleButton wrapper.
        gradientButton.getButtonView().setId(R.id.action_button);

        logoLayout = new android.widget.LinearLayout(getContext());
        logoLayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.logo_layout);

        AdViewBinder.Builder holderBuilder = new AdViewBinder.Builder(rootView);
        holderBuilder.setButtonId(R.id.action_button);
        holderBuilder.setTitleId(R.id.title_text);
        holderBuilder.setSubtitleId(R.id.description_text);
        holderBuilder.setMediaId(R.id.media_container);
        holderBuilder.setLogoId(R.id.logo_layout);
        // Stores the builder in the inherited binder field; the ids above must match views inside
        // rootView, except logo_layout, which becomes reachable only once logoLayout is attached
        // to mediaContainer.
        binder = holderBuilder;

        if (shape == 0) {
            mediaContainer.setScreenOrientation(0);
        } else {
            mediaContainer.setScreenOrientation(1);
        }

        // Counts down 4000 ms in 100 ms ticks; starting it is left to onAdShown, so the countdown
        // begins when the ad is shown rather than when it is built.
        countDownTimer = new android.os.CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: at 3900 ms this is 3 and the text shows 4, and at
                // 999 ms it is 0 and the text shows 1. The first tick, near 4000 ms, gives 4 and
                // fails the check below, so the text stays hidden until just under four seconds
                // remain.
                long secondsRemaining = millisUntilFinished / 1000;
                if (countdownText != null && secondsRemaining < 4) {
                    countdownText.setVisibility(android.view.View.VISIBLE);
                    countdownText.setText(ByteDecoder.decode(new byte[]{}, 249) + (secondsRemaining + 1)
                            + StringDecoder.decode(new byte[]{}, 64));
                }
            }

            @Override
            public void onFinish() {
                // When the timer ends, the ad dismisses itself through the same destroy path as a
                // tap on the countdown text.
                destroy();
            }
        };

        View background = rootView.findViewById(R.id.splash_background);
        background.setBackgroundColor(Color.WHITE);
        background.setPadding(0, 0, 0, 0);
        // The cast assumes the background's parent in the layout is a FrameLayout; any other
        // parent type would throw ClassCastException here.
        FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) background.getLayoutParams();
        backgroundParams.setMargins(0, 0, 0, 0);
        background.setLayoutParams(backgroundParams);
        clickViews.add(background);

        // With no ad, the views are inflated but nothing is filled, no listeners are set, and
        // rootView is never added, so this view stays empty.
        if (nativeAd != null) {
            if (gradientButton != null) {
                gradientButton.setButtonColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 80)));
                gradientButton.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 63)));
            }

            String description;
            if (TextUtils.isEmpty(nativeAd.getDescription())) {
                description = "";
            } else {
                description = nativeAd.getDescription();
            }

            String title;
            if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                title = nativeAd.getTitle();
            } else {
                title = ByteDecoder.decode(new byte[]{}, 240);
            }

            String buttonText;
            if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
                buttonText = nativeAd.getButtonText();
            } else {
                buttonText = ByteDecoder.decode(new byte[]{}, 78);
            }

            if (titleText != null && !TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }

            // Prefers the description and falls back to the title, so the second text line is
            // filled even when the ad has no description.
            if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(title)) {
                String displayText = TextUtils.isEmpty(description) ? title : description;
                descriptionText.setVisibility(android.view.View.VISIBLE);
                descriptionText.setText(displayText);
            }

            clickViews.add(mediaContainer);
            clickViews.add(gradientButton);

            // The button label comes from the ad, or from the decoded default when the ad's button
            // text is empty.
            gradientButton.getButtonView().setText(buttonText);
            // Fills the app name, version and icon with the host application's own package data,
            // not with data from the ad.
            bindAppInfo();
            setListener(gradientButton);

            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 28));

            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Attaches the filled layout so that it fills this view.
            this.addView(rootView, rootParams);
        }
    }

    private void setListener(RippleButton gradientButton) {
        // The listener does nothing, but setOnClickListener also makes this view clickable, so
        // taps that reach it are consumed without effect.
        setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
            }
        });

        // Lets the user dismiss the splash early; destroy cancels the timer first, so onFinish
        // does not run afterwards.
        countdownText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                destroy();
            }
        });

        setDownloadListener(gradientButton.getButtonView());
    }

    /**
     * Static accessor to the countdown text field; the shown code never calls it.
     */
    public static TextView getCountdownText(NativeSplashView view) {
        return view.countdownText;
    }

    /**
     * Static accessor used by the image-load callback in setupMedia to check whether the ad item
     * is still set.
     */
    public static AdItem getAdItem(NativeSplashView view) {
        return view.adInfos;
    }

    @Override
    public void setMediaViewParams(android.view.View mediaView) {
        FrameLayout.LayoutParams mediaViewLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaViewLp.gravity = Gravity.CENTER;
        // Fixes the media area at 4:3 for supplied media views, unlike setImageViewParams, which
        // adapts the ratio to the bitmap.
        mediaContainer.setRatio(1.3333334F);
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 3) + 1.3333334F);

        // Passing null sends setupMedia down its URL branch; the image and shadow it adds come
        // before mediaView, so in this FrameLayout the media view is drawn above them.
        setupMedia(mediaContainer, null);
        mediaContainer.addView(mediaView, mediaViewLp);

        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added last, so the logo sits above the media in the bottom-right corner.
        mediaContainer.addView(logoLayout, logoLayoutParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setImageViewParams(Bitmap imageBitmap) {
        if (imageBitmap == null) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 185));

            // With no bitmap, any status other than -1 gets its text updated, while -1 reports an
            // ERROR event with the ad's info.
            if (adInfos.getStatus() != -1) {
                adInfos.updateText(StringDecoder.decode(new byte[]{}, 121), "");
            } else {
                AdItem.report(adInfos.getMessage(ByteDecoder.decode(new byte[]{}, 27)),
                        AdItem.Event.ERROR,
                        adInfos.getInfo());
            }

            // Marks the ad as not ready, so neither the image nor the logo is added to the media
            // area.
            ready = false;
        } else {
            android.widget.ImageView imageView = new android.widget.ImageView(getContext());
            imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(imageBitmap);
            imageView.setId(R.id.ad_image);

            int imageWidth = imageBitmap.getWidth();
            int imageHeight = imageBitmap.getHeight();

            FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageViewLp.gravity = Gravity.CENTER;

            // small images keep their own size
            if (imageWidth < 150.0F || imageHeight < 150.0F) {
                // For example, a 100x400 bitmap is laid out at 100x400 pixels instead of
                // stretching to fill the container.
                imageViewLp.width = imageWidth;
                imageViewLp.height = imageHeight;
            }

            // Only wide images change the ratio: 800x400 sets 2.0, while a square or tall image
            // keeps the container's current ratio.
            if (imageWidth > imageHeight) {
                mediaContainer.setRatio((float) imageWidth * 1.0F / (float) imageHeight);
            }

            mediaContainer.addView(imageView, imageViewLp);

            FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            mediaContainer.addView(logoLayout, logoLayoutParams);
            setGGLogo(logoLayout);
        }
    }

    @Override
    public boolean applyLayoutConfig() {
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootLp.gravity = Gravity.CENTER;
        // Makes the ad fill its parent, centred, and always reports success.
        this.setLayoutParams(rootLp);
        return true;
    }

    @Override
    public void destroy() {
        // Cancels the timer before the base teardown, so no tick or onFinish fires on a destroyed
        // view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.destroy();
    }

    @Override
    public String getLayoutName() {
        return ByteDecoder.decode(new byte[]{}, 62);
    }

    @Override
    public void onAdShown(AdContext adContext, String whereShow) {
        super.onAdShown(adContext, whereShow);
        if (countDownTimer != null) {
            // The countdown starts only after the base class has handled the show event.
            countDownTimer.start();
        }
    }

    public final void bindAppInfo() {
        TextView title = rootView.findViewById(R.id.app_name);
        TextView versionCode = rootView.findViewById(R.id.app_version);
        ImageView icon = rootView.findViewById(R.id.app_icon);

        try {
            PackageManager pm = getContext().getPackageManager();
            // Reads this application's own package entry; only NameNotFoundException is caught,
            // and it leaves the three views unfilled.
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            title.setText(getContext().getResources().getString(labelRes));
            versionCode.setText(packageInfo.versionName);
            icon.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an image and a shadow overlay beneath any later children; with a bitmap it uses it
     * directly, otherwise it loads from getImageUrl and does nothing when that URL is empty.
     */
    public final void setupMedia(final RatioMediaLayout adContainer, Bitmap mediaBitmap) {
        if (mediaBitmap != null) {
            ImageView imageView = createImageView(getContext(), mediaBitmap);
            FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            adContainer.addView(imageView, imageViewLp);

            ImageView shadowImageView = new ImageView(getContext());
            shadowImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            shadowImageView.setImageResource(R.drawable.media_shadow);
            adContainer.addView(shadowImageView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView localImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                adContainer.addView(localImageView, imageViewLp);

                ImageView shadowImageView = new ImageView(getContext());
                shadowImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                shadowImageView.setImageResource(R.drawable.media_shadow);
                adContainer.addView(shadowImageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                // Loads asynchronously; the empty ImageView is already in place, so a late result
                // only sets its bitmap.
                loadImage(imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        // If the ad item is gone by the time the image arrives, the bitmap is
                        // dropped.
                        if (getAdItem(NativeSplashView.this) == null) {
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 59), ByteDecoder.decode(new byte[]{}, 125));
                            return;
                        }

                        if (bitmap != null) {
                            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 249), ByteDecoder.decode(new byte[]{}, 85));
                            localImageView.setImageBitmap(bitmap);
                        } else {
                            // A null bitmap with no error leaves the placeholder image view empty.
                            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 63));
                        }
                    }

                    @Override
                    public void onImageFailed(String url, String error) {
                        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 11) + error);
                    }
                });
            }
        }

        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 84), ByteDecoder.decode(new byte[]{}, 190));
    }
}
