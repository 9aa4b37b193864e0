/*
 * A banner ad card that inflates one of several layouts chosen by the ad's numeric type id, fills
 * its title, subtitle and button from the NativeAd, maps those views into an AdViewBinder builder
 * and runs entry animations. initViews drives setup in a fixed order: initLayout sets adType and
 * inflates rootView, then views are looked up and filled, listeners bound, the close button sized
 * and hidden, screen orientation measured, and the root added to this view. setImageViewParams and
 * setMediaViewParams fill mediaLayout, and both go through addMediaImage, which reads the
 * orientation set earlier. Fields such as adType, orientation, screenHeight and frameLayout are
 * shared state written during initViews and read by every later call.
 */
package app.ads.sdk.ui.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ripple.RippleButton;
import com.media.RatioMediaLayout;
import com.ss.app.mi.R;

import java.util.List;

import app.core.security.crypto.display.DensityUtil;
import app.cache.bitmap.ImageLoader;
import app.ads.common.base.tools.ScreenInfo;
import app.core.security.crypto.asset.LogUtils;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.model.NativeAd;
import app.ads.lifecycle.model.AdViewBinder;
import ads.banner.view.BannerAdView;
import app.core.security.crypto.text.ByteDecoder;
import app.core.security.crypto.text.StringDecoder;

/**
 * Relies on members it does not declare itself, such as adInfos, nativeAd, binder, clickViews,
 * getTimeout, setDownloadListener, loadImage, getImageUrl and setGGLogo.
 */
public class AdMediaView extends BannerAdView {
    /**
     * Layout resource picked by initLayout from adType; stays 0 until initLayout runs.
     */
    public int layoutId = 0;

    /**
     * Looked up in initViews; the close view sits inside frameLayout's area and is resized per ad
     * type by resizeCloseButton and onClick.
     */
    public View iconView, closeView;
    public TextView buttonView, titleView, subtitleView;
    public RatioMediaLayout mediaLayout;
    public LinearLayout logoLayout;
    /**
     * Display size in pixels, written by configureOrientation; 0 before it runs, which matters
     * because the adType 15 slide animation starts from screenHeight.
     */
    public int screenWidth, screenHeight;
    // 0 横屏, 1 竖屏
    public int orientation;
    /**
     * Counts passes of the landscape pre-draw listener and is reset to 0 each time that listener
     * is installed; the listener body runs on three frames (counts 0, 1, 2) and removes itself on
     * the third.
     */
    public int preDrawCount;
    /**
     * Parsed in applyLayoutConfig and applied only when this view has exactly one child and the
     * value is positive.
     */
    public int topMargin;
    /**
     * Optional; when null, a close click destroys the view directly.
     */
    public ChildCloseListener childCloseListener;
    /**
     * Container shown around the close button; resizeCloseButton leaves it INVISIBLE and the
     * delayed runnable in initViews or onAdShown makes it VISIBLE.
     */
    public FrameLayout frameLayout;
    public View rootView;
    /**
     * Copied from adInfos in initLayout; an unknown id is replaced by 3 there, so all later
     * branches see 3 for it.
     */
    public int adType;
    /**
     * Holds the most recently started animator; each of initViews and onAdShown assigns a new one.
     */
    public android.animation.Animator animation;
    /**
     * Set only by the adType 15 card image loader when its download succeeds.
     */
    public Bitmap mediaBitmap;

    /**
     * Only stores the ad through the superclass; views are created later in initViews.
     */
    public AdMediaView(@NonNull Context context,
                       @NonNull NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void initViews() {
        // Must run first: it sets adType and inflates rootView, and every lookup and type check
        // below depends on both.
        initLayout();
        //设置布局mapping关系
        AdViewBinder.Builder builder = new AdViewBinder.Builder(rootView);
        builder.setMediaId(R.id.jfs);
        builder.setLogoId(R.id.boy);
        builder.setButtonId(R.id.f31);
        builder.setTitleId(R.id.title_text);
        builder.setSubtitleId(R.id.viw);
        binder = builder;

        // Lookups return null when the chosen layout lacks the id; titleView, subtitleView,
        // buttonView and frameLayout are null-checked later, closeView and mediaLayout are used
        // without checks.
        titleView = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.mjs);
        frameLayout = rootView.findViewById(R.id.w7v);
        mediaLayout = rootView.findViewById(R.id.jfs);
        subtitleView = rootView.findViewById(R.id.viw);
        buttonView = rootView.findViewById(R.id.f31);

        // Layouts with no plain button provide a RippleButton instead; its inner text view is
        // given the button id so the binder mapping below still resolves to it.
        if (buttonView == null) {
            RippleButton adButton = rootView.findViewById(R.id.x1w);
            buttonView = adButton.getButtonView();
            buttonView.setId(R.id.f31);
            adButton.setButtonColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 71)));
            adButton.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 155)));
        }

        // Built in code rather than inflated, and given the logo id so the binder's logo mapping
        // finds it once setImageViewParams or setMediaViewParams adds it to mediaLayout.
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.boy);
        View logoView = rootView.findViewById(R.id.mic);

        iconView = rootView.findViewById(R.id.k4h);
        // Icon and media are added to clickViews for every type; the logo view is added only when
        // the type is not 10, 12 or 14.
        clickViews.add(iconView);
        clickViews.add(mediaLayout);
        if (logoView != null) {
            // For types 10, 12 and 14 the logo is hidden and the icon's top margin zeroed; the
            // cast needs iconView's parent to be a RelativeLayout in those layouts.
            if (adType == 10 || adType == 12 || adType == 14) {
                logoView.setVisibility(GONE);

                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                iconParams.topMargin = 0;
                iconView.setLayoutParams(iconParams);

            } else {
                clickViews.add(logoView);
            }

        }

        //中间图片
        if (adType == 15) {
            String cardImageUrl = nativeAd.getCardImageUrl();
            if (!TextUtils.isEmpty(cardImageUrl)) {
                final ImageView mediaView = rootView.findViewById(R.id.wry);
                mediaView.setVisibility(VISIBLE);
                binder.setImageId(R.id.wry);
                ImageLoader.getInstance().load(getContext(), cardImageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bm) {
                        if (mediaView != null) {
                            mediaBitmap = bm;
                            mediaView.setImageBitmap(mediaBitmap);
                        }
                    }

                    @Override
                    public void onFailure(String url, String msg) {
                    }
                });
            }
        }
        // Title defaults to an empty string, while description and button text fall back to
        // strings from the decoders when the ad supplies empty values.
        String title = "", description;
        String actionButton;
        if (!TextUtils.isEmpty(nativeAd.getTitle())) {
            title = nativeAd.getTitle();
        }
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            description = nativeAd.getDescription();
        } else {
            description = ByteDecoder.decode(new byte[]{}, 134);
        }
        if (!TextUtils.isEmpty(nativeAd.getButtonText())) {
            actionButton = nativeAd.getButtonText();
        } else {
            actionButton = StringDecoder.decode(new byte[]{}, 87);
        }


        // The title slot is filled with the description, not the title.
        if (titleView != null) {//这里处理设置标题区域的值
            if (!TextUtils.isEmpty(description)) {
                titleView.setText(description);
            }
            binder.setTitleId(R.id.title_text);
        }

        // Types 3 and 6 join description, a decoder string and title; other types use the title,
        // or the description when the title is empty, e.g. title "A" with description "B" gives
        // "A" for type 1.
        String subTitleStr = null;
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(description)) {
            if (adType == 3 || adType == 6) {
                subTitleStr = description + ByteDecoder.decode(new byte[]{}, 1) + title;
            } else {
                subTitleStr = TextUtils.isEmpty(title) ? description : title;
            }
            if (subtitleView != null) { //这里处理副标题
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(subTitleStr);
                binder.setSubtitleId(R.id.viw);
            }
        }

        // The button is clickable as part of clickViews and mapped by its actual id, which covers
        // the RippleButton case above.
        if (buttonView != null) {
            clickViews.add(buttonView);
            buttonView.setText(actionButton);
            binder.setButtonId(buttonView.getId());
        }

        // Needs closeView and buttonView already assigned, since bindListeners attaches listeners
        // to both.
        bindListeners();

        // Sizes the close button by type and then hides frameLayout; it is shown again only by the
        // delay logic further down.
        resizeCloseButton();

        // Starts as full width by wrap height; configureOrientation switches it to wrap width by
        // full height in landscape, and type 15 then forces full height below the status bar.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Also sets orientation, screenWidth and screenHeight, which the portrait check and the
        // type 15 animation below read.
        configureOrientation(mediaLayout, lps);
        if (adType == 15) {
            lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lps.topMargin = ScreenInfo.getStatusBarHeight(getContext());
        } else {
            lps.gravity = Gravity.CENTER;
            // In portrait, templates equal to one of four decoder strings get 10dp side margins;
            // any exception from reading the template, such as a null template, is swallowed and
            // leaves the margins at 0.
            if (orientation == 1) {//竖屏
                try {
                    String template = this.adInfos.getTemplate().toLowerCase();
                    if (TextUtils.equals(template, StringDecoder.decode(new byte[]{}, 109)) || TextUtils.equals(template, StringDecoder.decode(new byte[]{}, 39))
                            || TextUtils.equals(template, StringDecoder.decode(new byte[]{}, 164)) || TextUtils.equals(template, StringDecoder.decode(new byte[]{}, 142))) {
                        lps.leftMargin = lps.rightMargin = DensityUtil.dp(getContext(), 10f);
                    }
                } catch (Exception e) {
                }
            }
        }

        // rootView was inflated without a parent, so these params, not its XML root params, decide
        // its size here.
        addView(rootView, lps);
        // Delay in milliseconds; the runnable is posted to a Handler bound to the calling thread's
        // Looper, and a delay of 0 or less shows the close area at once.
        int delay = getTimeout(adInfos);
        // 延迟显示CLOSE按钮事件
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (frameLayout != null) {
                        frameLayout.setVisibility(VISIBLE);
                    }
                }
            }, delay);
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(VISIBLE);
            }
        }
        // Type 15 slides the icon view along a decoder-named property from screenHeight to 0 over
        // 500 ms; other types pulse the button's scale 1.0 to 0.8 to 1.0 forever.
        if (adType == 15) {
            View imageView = rootView.findViewById(R.id.k4h);
            animation = ObjectAnimator.ofFloat(imageView, StringDecoder.decode(new byte[]{}, 152), new float[]{(float) screenHeight, 0F});
            animation.setDuration(500);
            animation.start();
        } else {
            //初始化动画
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator xScaleAnimator = ObjectAnimator.ofFloat(buttonView, ByteDecoder.decode(new byte[]{}, 69), new float[]{1.0F, 0.8F, 1.0F});
            ObjectAnimator yScaleAnimator = ObjectAnimator.ofFloat(buttonView, StringDecoder.decode(new byte[]{}, 113), new float[]{1.0F, 0.8F, 1.0F});
            xScaleAnimator.setRepeatCount(-1);
            yScaleAnimator.setRepeatCount(-1);
            // The set's duration is applied to both child animators, so each pulse cycle lasts
            // 1000 ms.
            animatorSet.setDuration(1000L);
            animatorSet.play(xScaleAnimator).with(yScaleAnimator);
            animation = animatorSet;
            animatorSet.start();
        }

    }

    /**
     * Configures this view's own layout params and nudges the single child down by topMargin;
     * always returns true.
     */
    @Override
    public boolean applyLayoutConfig() {
        if (!TextUtils.isEmpty(adInfos.getString(ByteDecoder.decode(new byte[]{}, 71)))) {
            // Integer.parseInt throws NumberFormatException for a non-numeric value, which this
            // method does not catch.
            topMargin = Integer.parseInt(adInfos.getString(ByteDecoder.decode(new byte[]{}, 55)));
        }
        FrameLayout.LayoutParams lps;
        // Ad types matching the decoder string get a wrap-content frame, all others fill the
        // parent; both are centered.
        if (adInfos.getType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 244)) || adInfos.getType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 244))) {
            lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lps.gravity = Gravity.CENTER;
        // Only with exactly one child (normally rootView) and a positive margin is the child
        // re-centered horizontally and pushed down; the cast relies on rootView having been added
        // with FrameLayout params in initViews.
        if (getChildCount() == 1 && topMargin > 0) {
            View view = getChildAt(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = topMargin;
        }
        setLayoutParams(lps);
        return true;
    }

    @Override
    public String getLayoutName() {
        // The name comes from StringDecoder; this class itself does not read it.
        return StringDecoder.decode(new byte[]{}, 145);
    }

    /**
     * Close clicks ask the optional listener first: a result of 1 calls onStateChanged(0) and
     * keeps the view, any other result destroys it, and with no listener it is destroyed.
     */
    public final void bindListeners() {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childCloseListener != null) {
                    int res = childCloseListener.onChildClose(adInfos);
                    if (res == 1) {
                        AdMediaView.this.onStateChanged(0);
                    } else {
                        destroy();
                    }
                } else {
                    destroy();
                }
            }
        });
        // Attaches the base class's download handling to the button view.
        setDownloadListener(buttonView);
        // The empty listener makes this view clickable, so touches on its blank areas are consumed
        // by it instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /*
     * 初始化布局样式
     */
    public final void initLayout() {
        adType = adInfos.getAdTypeId();
        switch (adType) {//判断模板的 type
            case 1:
                layoutId = R.layout.mvv;
                break;
            case 4:
                layoutId = R.layout.f9a;
                break;
            case 8:
                layoutId = R.layout.p97;
                break;
            case 2:
                layoutId = R.layout.l20;
                break;
            case 5:
                layoutId = R.layout.qas;
                break;
            case 3:
                layoutId = R.layout.ubf;
                break;
            case 15:
                layoutId = R.layout.ms6;
                break;
            case 19:
                layoutId = R.layout.ubf;
                break;
            case 23:
                layoutId = R.layout.ubf;
                break;
            case 20:
                layoutId = R.layout.ubf;
                break;
            case 21:
                layoutId = R.layout.ubf;
                break;
            case 22:
                layoutId = R.layout.ubf;
                break;
            case 6:
                layoutId = R.layout.kes;
                break;
            case 7:
                layoutId = R.layout.unj;
                break;
            case 9:
            case 10:
                layoutId = R.layout.hgq;
                break;
            case 11:
            case 12:
                layoutId = R.layout.xa5;
                break;
            case 13:
            case 14:
                layoutId = R.layout.e2q;
                break;
            case 24:
                layoutId = R.layout.xa5;
                break;
            case 25:
                layoutId = R.layout.xa5;
                break;
            case 26:
                layoutId = R.layout.xa5;
                break;
            default:
                adInfos.reportError(StringDecoder.decode(new byte[]{}, 89), ByteDecoder.decode(new byte[]{}, 195));
                layoutId = R.layout.ubf;
                adType = 3;
                break;
        }
        // Inflated with a null parent, so the root's XML layout attributes are ignored until
        // initViews adds it with explicit params.
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);

        if (!adInfos.getType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 148)) || !adInfos.getType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 48))) {
            setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 90)));
        }


    }

    /**
     * Returns null before initViews has run.
     */
    public TextView getButtonView() {
        return buttonView;
    }

    public List<View> getClickViewList() {
        return clickViews;
    }

    public RatioMediaLayout getMediaLayout() {
        return mediaLayout;
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Repeats the close-delay and animation start from initViews; each call posts another timer
     * and starts another animator on the same views, replacing the field.
     */
    @Override
    public void onAdShown(AdContext adContext, String cid) {
        super.onAdShown(adContext, cid);
        int delay = getTimeout(adInfos);
        // 延迟显示CLOSE按钮事件
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (frameLayout != null) {
                        frameLayout.setVisibility(VISIBLE);
                    }
                }
            }, delay);
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(VISIBLE);
            }
        }
        if (adType == 15) {
            View imageView = rootView.findViewById(R.id.k4h);
            animation = ObjectAnimator.ofFloat(imageView, StringDecoder.decode(new byte[]{}, 50), new float[]{(float) screenHeight, 0F});
            animation.setDuration(500);
            animation.start();
        } else {
            //初始化动画
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator xScaleAnimator = ObjectAnimator.ofFloat(buttonView, ByteDecoder.decode(new byte[]{}, 87), new float[]{1.0F, 0.8F, 1.0F});
            ObjectAnimator yScaleAnimator = ObjectAnimator.ofFloat(buttonView, ByteDecoder.decode(new byte[]{}, 126), new float[]{1.0F, 0.8F, 1.0F});
            xScaleAnimator.setRepeatCount(-1);
            yScaleAnimator.setRepeatCount(-1);
            animatorSet.setDuration(1000L);
            animatorSet.play(xScaleAnimator).with(yScaleAnimator);
            animation = animatorSet;
            animatorSet.start();
        }

    }

    @Override
    public void onClick() {
        // After the base click handling, types 19, 20 and 21 enlarge the close button to 25dp,
        // overriding the smaller sizes from resizeCloseButton; types 22 and 23 keep theirs.
        super.onClick();
        // Any exception, such as a null closeView or its missing layout params, is swallowed so
        // the click itself still completes.
        try {
            if (adType == 19 || adType == 20 || adType == 21) {
                //点击后调整关闭按钮大小
                int size = DensityUtil.dp(getContext(), 25);
                ViewGroup.LayoutParams lp = closeView.getLayoutParams();
                lp.width = size;
                lp.height = size;
                closeView.setLayoutParams(lp);
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 171));
            }
        } catch (Exception e) {

        }
    }

    public void setChildViewCloseListener(ChildCloseListener listener) {
        childCloseListener = listener;
    }

    /**
     * Decides orientation from the display metrics: width greater than height is landscape (0),
     * otherwise portrait (1), so a square screen counts as portrait.
     */
    public final void configureOrientation(final RatioMediaLayout mediaView, final FrameLayout.LayoutParams lps) {
        // The WindowManager is obtained by a service name produced by StringDecoder.
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 85));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (screenWidth > screenHeight) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 228));
            orientation = 0;
            {//横屏下媒体图片以屏幕高度进行填充
                ViewGroup.LayoutParams mediaViewlps = mediaView.getLayoutParams();
                mediaViewlps.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaView.setLayoutParams(mediaViewlps);
            }
        } else {
            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 53));
            orientation = 1;
        }
        // The media layout gets the same orientation value, which it uses for its own sizing.
        mediaView.setScreenOrientation(orientation);
        if (orientation == 0) {//横屏模式下的裁减模式
            // In landscape the outer params become wrap width by full height; initViews passes its
            // own params object here, so this overwrites the values it set.
            lps.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 254));
            preDrawCount = 0;

            //调整图标区域宽度
            if (adType == 2 || adType == 5) {
                View iconRootView = rootView.findViewById(R.id.gnj);
                if (iconRootView != null) {
                    ViewGroup.LayoutParams iconRootParams = iconRootView.getLayoutParams();
                    iconRootParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    iconRootView.setLayoutParams(iconRootParams);
                }
            }


            // Resizes iconView to match the media width once real sizes are known; returning false
            // cancels each of those frames so the next one uses the new params.
            mediaView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1) {
                        mediaView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // This local shadows the outer params and refers to iconView's params.
                    ViewGroup.LayoutParams lps = iconView.getLayoutParams();
                    if (lps != null) {
                        int sample = iconView.getPaddingLeft();
                        int space = iconView.getPaddingRight();

                        // Width the icon region needs: media width plus the icon's left and right
                        // padding, plus 2 × 10dp for types 9 to 17, e.g. media 400 with paddings
                        // 10 and 10 gives 420 for type 2.
                        int sum = 0;
                        if (adType >= 9 && adType <= 17) {
                            sum = mediaView.getWidth() + sample + space + DensityUtil.dp(getContext(), 10f) * 2;
                        } else {
                            sum = mediaView.getWidth() + sample + space;
                        }

                        // Target is 90% of the root height, using integer division, e.g. a root
                        // height of 500 gives 450.
                        int root = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 61) + sum + ByteDecoder.decode(new byte[]{}, 153) + mediaView.getHeight() + ByteDecoder.decode(new byte[]{}, 155) + mediaView.getRatio());
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 23), ByteDecoder.decode(new byte[]{}, 86) + sum + ByteDecoder.decode(new byte[]{}, 191) + root);
                        // If the needed width is under the target, the media is widened to fill
                        // it, e.g. 450 − 10 − 10 = 430, its ratio becomes 430 divided by the media
                        // height, and the icon width becomes 450.
                        if (sum < root) {
                            if (adType >= 9 && adType <= 17) {
                                mediaParams.width = root - sample - space - DensityUtil.dp(getContext(), 10f) * 2;
                            } else {
                                mediaParams.width = root - sample - space;
                            }

                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 165) + mediaParams.width);
                            // Float division, so a media height of 0 yields Infinity or NaN rather
                            // than throwing.
                            mediaView.setRatio((float) mediaParams.width / mediaView.getHeight());
                            mediaView.setLayoutParams(mediaParams);

                            sum = root;
                        } else {
                            // Otherwise the current width-to-height ratio is compared with the
                            // stored ratio ± 1; e.g. a stored 1.6 with media 1000×300 (3.33) is
                            // out of range, so the width becomes 300 × 1.6 = 480 and the stored
                            // ratio is cleared to 0.
                            float modeRatio = mediaView.getWidth() / (float) mediaView.getHeight();
                            if (mediaView.getRatio() != 0 && (modeRatio > (1 + mediaView.getRatio()) || modeRatio < (mediaView.getRatio() - 1))) {
                                Log.d(ByteDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 236) + mediaView.getRatio());
                                mediaParams.width = (int) (mediaView.getHeight() * mediaView.getRatio());
                                mediaView.setRatio(0f);
                                mediaView.setLayoutParams(mediaParams);
                                if (adType >= 9 && adType <= 17) {
                                    sum = mediaParams.width + sample + space + DensityUtil.dp(getContext(), 10f) * 2;
                                } else {
                                    sum = mediaParams.width + sample + space;
                                }
                            } else if (mediaView.getRatio() == 0) {//如果ratio未知，则先bestRatio
                                Log.d(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 6) + mediaView.getRatio());
                                mediaParams.width = (int) (mediaView.getHeight() * 1.6d);
                                mediaView.setRatio(1.6F);
                                mediaView.setLayoutParams(mediaParams);
                                Log.d(StringDecoder.decode(new byte[]{}, 82), ByteDecoder.decode(new byte[]{}, 100) + mediaParams.width + ByteDecoder.decode(new byte[]{}, 234) + mediaParams.height);
                                if (adType >= 9 && adType <= 17) {
                                    sum = mediaParams.width + sample + space + DensityUtil.dp(getContext(), 10f) * 2;
                                } else {
                                    sum = mediaParams.width + sample + space;
                                }

                            } else if (mediaView.getRatio() == 0) { //如果ratio未知，则先bestRatio
                                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 26) + mediaView.getRatio());
                                mediaParams.width = (int) (mediaView.getHeight() * 1.6d);
                                mediaView.setRatio(1.6F);
                                mediaView.setLayoutParams(mediaParams);
                                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 191) + mediaParams.width + StringDecoder.decode(new byte[]{}, 136) + mediaParams.height);
                                if (adType >= 9 && adType <= 17) {
                                    sum = mediaParams.width + sample + space + DensityUtil.dp(getContext(), 10f) * 2;
                                } else {
                                    sum = mediaParams.width + sample + space;
                                }

                            } else if (mediaView.getRatio() == 0) { //如果ratio未知，则先bestRatio
                                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 61), ByteDecoder.decode(new byte[]{}, 220) + mediaView.getRatio());
                                mediaParams.width = (int) (mediaView.getHeight() * 1.6d);
                                mediaView.setRatio(1.6F);
                                mediaView.setLayoutParams(mediaParams);
                                LogUtils.logDebug(ByteDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 208) + mediaParams.width + StringDecoder.decode(new byte[]{}, 226) + mediaParams.height);
                                if (adType >= 9 && adType <= 17) {
                                    sum = mediaParams.width + sample + space + DensityUtil.dp(getContext(), 10f) * 2;
                                } else {
                                    sum = mediaParams.width + sample + space;
                                }

                            }
                        }

                        // The icon region takes the computed width and the full height, so it
                        // lines up with the media area plus its padding.
                        lps.width = sum;
                        lps.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        iconView.setLayoutParams(lps);
                    }
                    preDrawCount++;
                    return false;
                }
            });
        }
    }

    /**
     * Close button size by type: 19 gives 11dp, 20 and 23 give 15dp, 21 gives 20dp, 22 gives 10dp;
     * other types keep the layout's size and skip the block below.
     */
    public final void resizeCloseButton() {
        int size = 0;
        if (adType == 19) {
            size = DensityUtil.dp(getContext(), 11);

            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 227), ByteDecoder.decode(new byte[]{}, 17));
        } else if (adType == 20 || adType == 23) {
            size = DensityUtil.dp(getContext(), 15);

            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 37), ByteDecoder.decode(new byte[]{}, 50));
        } else if (adType == 21) {
            size = DensityUtil.dp(getContext(), 20);

            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 220));
        } else if (adType == 22) {
            size = DensityUtil.dp(getContext(), 10);
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 186), ByteDecoder.decode(new byte[]{}, 29));
        } else {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 245));
        }
        if (size > 0) {
            try {
                ViewGroup.LayoutParams lp = closeView.getLayoutParams();
                lp.width = size;
                lp.height = size;
                closeView.setLayoutParams(lp);

                //按模板改变frameLayout gravity
                String template = adInfos.getTemplate().toLowerCase();
                if (!TextUtils.isEmpty(template) && ByteDecoder.decode(new byte[]{}, 142).equals(template)) {
                    if (frameLayout != null) {
                        LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                        clp.gravity = Gravity.RIGHT;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs for every type; INVISIBLE keeps the close area's space in the layout while hiding
        // it until the delay in initViews or onAdShown ends.
        if (frameLayout != null) {
            frameLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns the binder built in initViews when present; otherwise builds and stores the same id
     * mapping around rootView.
     */
    public AdViewBinder.Builder getBuilder() {
        if (binder != null) {
            return binder;
        }
        AdViewBinder.Builder builder = new AdViewBinder.Builder(rootView);
        builder.setMediaId(R.id.jfs);
        builder.setLogoId(R.id.boy);
        builder.setButtonId(R.id.f31);
        builder.setTitleId(R.id.title_text);
        builder.setSubtitleId(R.id.viw);
        binder = builder;
        return builder;
    }

    /**
     * Fills the media layout with a bitmap backdrop and an overlay drawable, or loads one from
     * getImageUrl when no bitmap is given.
     */
    public final void addMediaImage(final RatioMediaLayout mediaView, final Bitmap img) {
        if (img != null) {
            float originalWidth = img.getWidth();
            float originalHeight = img.getHeight();
            // In portrait, types 9 to 17 always get the image plus overlay; other types get them
            // only when the image is narrower than 1.6667:1 or under 150px on a side, e.g. 300×200
            // (1.5) is added and 1200×600 (2.0) adds nothing.
            if (orientation == 1) {
                if (adType >= 9 && adType <= 17) {
                    ImageView miImg = createImageView(getContext(), img);
                    mediaView.addView(miImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    ImageView wlrgImgView = new ImageView(getContext());
                    wlrgImgView.setScaleType(ImageView.ScaleType.FIT_XY);
                    wlrgImgView.setImageResource(R.drawable.aor);
                    mediaView.addView(wlrgImgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    float imgRatio = originalWidth / originalHeight;//宽高比
                    final float range = 1.6666666F;
                    if (imgRatio < range || originalWidth < 150 || originalHeight < 150) {
                        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 231), ByteDecoder.decode(new byte[]{}, 112) + range);
                        // Forces the media ratio to about 5:3, and the image is center-cropped to
                        // that shape.
                        mediaView.setRatio(range);
                        ImageView bgView = createImageView(getContext(), img);
                        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mediaView.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        ImageView borderView = new ImageView(getContext());
                        borderView.setScaleType(ImageView.ScaleType.FIT_XY);
                        borderView.setImageResource(R.drawable.aor);
                        mediaView.addView(borderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            } else {
                // In landscape the image and overlay are always added, with no ratio change.
                ImageView bView = createImageView(getContext(), img);
                mediaView.addView(bView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView borView = new ImageView(getContext());
                borView.setScaleType(ImageView.ScaleType.FIT_XY);
                borView.setImageResource(R.drawable.aor);
                mediaView.addView(borView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // With no bitmap, a placeholder and overlay are added now and filled when the load
            // finishes; with no URL either, only a background color from the decoder is set.
            String mediaUrl = getImageUrl();
            if (!TextUtils.isEmpty(mediaUrl)) {
                final ImageView preImg = createImageView(getContext(), null);
                mediaView.addView(preImg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView borView = new ImageView(getContext());
                borView.setScaleType(ImageView.ScaleType.FIT_XY);
                borView.setImageResource(R.drawable.aor);
                mediaView.addView(borView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(mediaUrl, new ImageLoader.Callback() {
                    @Override
                    public void onSuccess(String url, Bitmap bmap) {
                        // The callback may run after the ad data was cleared; it then returns
                        // without touching the views.
                        if (adInfos == null) {
                            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 36), ByteDecoder.decode(new byte[]{}, 131));
                            return;
                        }
                        // A null bitmap is handled like a failure, with a fallback background
                        // color; a real bitmap is cached on the ad and shown in the placeholder.
                        if (bmap == null) {
                            LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 66), ByteDecoder.decode(new byte[]{}, 108));
                            mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 205)));
                        } else {
                            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 46), ByteDecoder.decode(new byte[]{}, 6));
                            nativeAd.setCachedBitmap(bmap);
                            preImg.setImageBitmap(bmap);
                        }
                    }

                    @Override
                    public void onFailure(String url, String msg) {
                        if (adInfos == null) {
                            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 129));
                            return;
                        }
                        LogUtils.logWarn(ByteDecoder.decode(new byte[]{}, 138), ByteDecoder.decode(new byte[]{}, 194) + msg);
                        mediaView.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 168)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 217)));
            }
        }
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 0), ByteDecoder.decode(new byte[]{}, 203));
    }

    /**
     * Adds the ad bitmap to mediaLayout as a centered, fit-to-center image, sets the media ratio
     * and attaches the logo strip in the bottom-right corner.
     */
    @Override
    public void setImageViewParams(Bitmap bmp) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bmp);
        imageView.setId(R.id.bwz);
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        FrameLayout.LayoutParams imglps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imglps.gravity = Gravity.CENTER;
        // Square images under 150px are shown at their pixel size instead of being stretched to
        // fill the media area.
        if (width == height && (width < 150 || height < 150)) {
            imglps.width = width;
            imglps.height = height;
        }

        // Types 9 to 17 keep the layout's ratio, and type 15 gets 2dp horizontal and 4dp vertical
        // padding with a framed background; other types use the bitmap's width-to-height ratio, or
        // 1.6 when that is 0.
        if (adType >= 9 && adType <= 17) {
            if (adType == 15) {
                int paddingV = DensityUtil.dp(getContext(), 4);
                int paddingH = DensityUtil.dp(getContext(), 2);

                imageView.setPadding(paddingH, paddingV, paddingH, paddingV);
                imageView.setBackgroundResource(R.drawable.fy);
            }
        } else {
            float imgRatio = width / (float) height;//宽高比
            if (imgRatio == 0) {
                mediaLayout.setRatio(1.6F);
            } else {
                mediaLayout.setRatio(imgRatio);
            }
        }
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 40), ByteDecoder.decode(new byte[]{}, 156) + adType + ByteDecoder.decode(new byte[]{}, 190) + mediaLayout.getRatio());

        //content
        if (adType != 15) {
            Bitmap bitmap = bmp.copy(Bitmap.Config.RGB_565, true);
            nativeAd.setCachedBitmap(bitmap);
            addMediaImage(mediaLayout, bitmap);
        }
        mediaLayout.addView(imageView, imglps);

        //logo
        FrameLayout.LayoutParams logolps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logolps.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // logoLayout can have only one parent, so only one of setImageViewParams and
        // setMediaViewParams may run per instance; adding it a second time throws
        // IllegalStateException.
        mediaLayout.addView(logoLayout, logolps);
        setGGLogo(logoLayout);
    }

    /**
     * Places a supplied media view over a backdrop built from the ad's logo bitmap, with a fixed
     * 1.6 ratio, then the logo strip and, for type 15, the full-screen arrangement.
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lps.gravity = Gravity.CENTER;
        mediaLayout.setRatio(1.6F);
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 191), ByteDecoder.decode(new byte[]{}, 16) + 1.6F);

        addMediaImage(mediaLayout, nativeAd.getLogo());
        mediaLayout.addView(mediaView, lps);

        FrameLayout.LayoutParams logolps = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logolps.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoLayout, logolps);
        setGGLogo(logoLayout);
        //中间图片
        if (adType == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    /**
     * For the type 15 layout: pushes the media area down by an extra 44dp, shrinks the top block
     * to its content with weight 0, and lets the middle block fill the remaining height; the casts
     * need RelativeLayout and LinearLayout parents as in that layout.
     */
    private void setDialog15TopLayoutParams(final RatioMediaLayout mediaView) {
        //媒体区域顶部留出44dp
        RelativeLayout.LayoutParams levelLps = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
        int marginTop = DensityUtil.dp(getContext(), 44f);
        levelLps.topMargin = levelLps.topMargin + marginTop;
        mediaView.setLayoutParams(levelLps);
        RelativeLayout topLayout = rootView.findViewById(R.id.l2k);
        LinearLayout.LayoutParams topLps = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topLps.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topLps.weight = 0.0F;
        topLayout.setLayoutParams(topLps);
        //中部广告图片占满剩余屏幕
        RelativeLayout middleLayout = rootView.findViewById(R.id.j3e);
        LinearLayout.LayoutParams middleLps = (LinearLayout.LayoutParams) middleLayout.getLayoutParams();
        middleLps.height = ViewGroup.LayoutParams.MATCH_PARENT;
        middleLayout.setLayoutParams(middleLps);
    }

    /**
     * Consulted when the close button is clicked: returning 1 keeps the view and calls
     * onStateChanged(0), and any other value destroys it.
     */
    public interface ChildCloseListener {

        int onChildClose(AdItem adItem);
    }
}
