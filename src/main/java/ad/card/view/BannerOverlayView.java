/*
 * Builds a native banner whose background, title and media areas are placed by absolute rectangles
 * read from the ad's JSON config. initViews creates the three child views inside rootLayout, gives
 * them the ids that AdViewBinder.ContainerBuilder looks up, and stores that builder in binder.
 * applyLayoutConfig then sizes this view to the box that encloses every rectangle, offsets each
 * child inside it, adds the logo row and registers the clickable views. setImageViewParams and
 * setMediaViewParams put the creative into imageContainer, so all of them rely on initViews having
 * created the fields first.
 */
package ad.card.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.wmgzjhl.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.lifecycle.model.NativeAd;
import app.ads.lifecycle.model.AdViewBinder;
import ads.banner.view.BannerAdView;
import app.core.security.crypto.asset.LogUtils;
import app.text.codec.strings.table.ByteDecoder;
import app.text.codec.strings.table.StringDecoder;

public class BannerOverlayView extends BannerAdView {
    public View backgroundView;   // 背景View
    public TextView titleView;    // 标题View
    /**
     * Holds the logo; applyLayoutConfig places it in the bottom-right corner of imageContainer and
     * then passes it to setGGLogo.
     */
    public LinearLayout ggLogoLayout;
    public FrameLayout imageContainer;           // 内容View（图片）
    /**
     * Parent of the three content views, sized wrap-content; it is also the container handed to
     * the binder.
     */
    public FrameLayout rootLayout;
    public BannerOverlayView(@NonNull Context context, NativeAd adInfo) {
        super(context, adInfo);
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 179), ByteDecoder.decode(new byte[]{}, 248) + adInfo);
    }
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER scales the bitmap to fit imageContainer without cropping or distortion,
        // leaving empty bands on the shorter side.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.bwz);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.CENTER;
        imageContainer.addView(imageView, contentParams);

    }

    @Override
    public void setMediaViewParams(android.view.View rootView) {
        // The media view fills imageContainer, so it takes the size and position that
        // applyLayoutConfig gave the content rectangle.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.gravity = Gravity.CENTER;
        imageContainer.addView(rootView, contentParams);
    }

    @Override
    public boolean applyLayoutConfig() {
        try {
            // A string that is not valid JSON makes the JSONObject constructor throw
            // JSONException, which skips all the layout below but not the logo and click setup
            // after the catch.
            String config = adInfos.getConfig(StringDecoder.decode(new byte[]{}, 11));
            JSONObject jsonObject = new JSONObject(config);
            LogUtils.logInfo(ByteDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 177) + config);

            JSONObject contentObject = jsonObject.optJSONObject(ByteDecoder.decode(new byte[]{}, 185));  // 内容图片
            JSONArray array = jsonObject.optJSONArray(ByteDecoder.decode(new byte[]{}, 180));
            // Layout is applied only when both the content object and a non-empty array exist;
            // otherwise every child keeps the parameters it had before.
            if (array!=null && array.length()>0 && contentObject!=null) {
                JSONObject backgroundObject = array.optJSONObject(0) ;             // 第一个：背景
                JSONObject titleObject = null;  // 第二个：标题

                if (array.length() > 1) {
                    titleObject = array.optJSONObject(1);
                    if (titleObject != null) {
                        // A color is applied only when the string is non-empty and contains the
                        // decoded marker; otherwise the transparent default from initViews stays.
                        String titleColor = titleObject.optString(StringDecoder.decode(new byte[]{}, 180));
                        if (!TextUtils.isEmpty(titleColor) && titleColor.contains(ByteDecoder.decode(new byte[]{}, 184))) {
                            titleView.setBackgroundColor(Color.parseColor(titleColor));
                        }
                    }
                }
                // 解析背景
                String backgroundColor = backgroundObject.optString(ByteDecoder.decode(new byte[]{}, 35));
                if (!TextUtils.isEmpty(backgroundColor) && backgroundColor.contains(ByteDecoder.decode(new byte[]{}, 104))) {
                    backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
                }

                // 收集布局参数
                int backgroundX = backgroundObject.optInt(ByteDecoder.decode(new byte[]{}, 226));
                int backgroundY = backgroundObject.optInt(StringDecoder.decode(new byte[]{}, 143));
                int backgroundW = backgroundObject.optInt(ByteDecoder.decode(new byte[]{}, 14));
                int backgroundH = backgroundObject.optInt(ByteDecoder.decode(new byte[]{}, 237));
                int backgroundRight = backgroundX + backgroundW;
                int backgroundBottom = backgroundY + backgroundH;

                // Without a title entry the title takes the background rectangle, so it adds
                // nothing to the bounding box below.
                int titleX = backgroundX, titleY = backgroundY, titleW = backgroundW, titleH = backgroundH;
                int titleRight = backgroundRight, titleBottom = backgroundBottom;
                if (titleObject != null) {
                    titleX = titleObject.optInt(StringDecoder.decode(new byte[]{}, 16));
                    titleY = titleObject.optInt(StringDecoder.decode(new byte[]{}, 53));
                    titleW = titleObject.optInt(ByteDecoder.decode(new byte[]{}, 77));
                    titleH = titleObject.optInt(ByteDecoder.decode(new byte[]{}, 164));
                    titleRight = titleX + titleW;
                    titleBottom = titleY + titleH;
                }

                int contentX = contentObject.optInt(ByteDecoder.decode(new byte[]{}, 13));
                int contentY = contentObject.optInt(StringDecoder.decode(new byte[]{}, 197));
                int contentW = contentObject.optInt(ByteDecoder.decode(new byte[]{}, 171));
                int contentH = contentObject.optInt(ByteDecoder.decode(new byte[]{}, 209));

                // 计算包含所有子View的区域
                int left = Math.min(Math.min(backgroundX, titleX), contentX);
                int top = Math.min(Math.min(backgroundY, titleY), contentY);
                int right = Math.max(Math.max(backgroundRight, titleRight), contentX + contentW);
                int bottom = Math.max(Math.max(backgroundBottom, titleBottom), contentY + contentH);

                // 设置根View的大小和位置（绝对布局）
                FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(right - left, bottom - top);
                rootLp.topMargin = top;
                rootLp.leftMargin = left;
                this.setLayoutParams(rootLp);

                // ========== 设置子View的相对位置 ==========

                // 1. 背景View
                FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(backgroundW, backgroundH);
                // Subtracting the box origin turns parent coordinates into coordinates inside this
                // view; in the example the background sits at left 10, top 0 and the content at
                // left 0, top 10.
                bgLp.topMargin = backgroundY - top;
                bgLp.leftMargin = backgroundX - left;
                backgroundView.setLayoutParams(bgLp);// 2. 标题View
                FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(titleW, titleH);
                titleLp.topMargin = titleY - top;
                titleLp.leftMargin = titleX - left;
                titleView.setLayoutParams(titleLp);
                // 3. 内容View
                FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(contentW, contentH);
                contentLp.topMargin = contentY - top;
                contentLp.leftMargin = contentX - left;
                imageContainer.setLayoutParams(contentLp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These steps run whether or not the config was applied, and the method returns true in
        // every case that reaches the end.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(ggLogoLayout,params);
        setGGLogo(ggLogoLayout);
        // 设置需要点击的View列表
        clickViews.add(backgroundView);
        clickViews.add(imageContainer);
        clickViews.add(titleView);
        return true;
    }

    @Override
    public String getLayoutName() {
        // The name comes from the decoder, while the views themselves are built in code by
        // initViews rather than inflated.
        return ByteDecoder.decode(new byte[]{}, 145);
    }

    @Override
    public void initViews() {
        imageContainer = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        titleView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        ggLogoLayout = new LinearLayout(getContext());
        ggLogoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Add order sets drawing order: background at the back, media above it and title on top,
        // so a title overlapping the image stays visible.
        rootLayout.addView(backgroundView);
        rootLayout.addView(imageContainer);
        rootLayout.addView(titleView);
        this.addView(rootLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageContainer.setId(R.id.jfs);
        backgroundView.setId(R.id.k4h);
        titleView.setId(R.id.f31);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        ggLogoLayout.setId(R.id.boy);

        // The ids given to the builder must match the setId calls above, and the builder is
        // created on rootLayout, which contains all three views.
        AdViewBinder.ContainerBuilder assembler = new AdViewBinder.ContainerBuilder(rootLayout);
        assembler.setTitleId(R.id.f31);
        assembler.setMediaContainerId(R.id.jfs);
        assembler.setLogoContainerId(R.id.boy);
        this.binder = assembler;
    }
}
