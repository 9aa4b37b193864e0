package com.app.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qq.e.base.IInApp;
import com.ss.app.mi.R;

import java.lang.reflect.Method;
import java.util.HashMap;

import app.web.page.JsonMapParser;
import app.ads.lifecycle.impl.AdContext;
import app.ads.lifecycle.impl.AdItem;
import app.ads.lifecycle.impl.AdManager;
import app.core.ads.lifecycle.AdRequestType;
import app.core.ads.lifecycle.AdSessionHolder;
import app.util.text.codec.decode.ByteDecoder;
import app.util.text.codec.decode.StringDecoder;

/**
 * Activity that shows an ad and finishes when the ad is done.
 */
public class TransparentActivity extends Activity implements IInApp {
    public boolean firstResume = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);

        Intent intent = getIntent();
        if (intent != null) {
            String adUId = intent.getStringExtra(ByteDecoder.decode(new byte[]{}, 17));

            HashMap<String, String> extras = JsonMapParser.parseJsonMap(adUId);
            if (extras == null) {
                finish();
                return;
            }
            int adId = Integer.parseInt(extras.get(StringDecoder.decode(new byte[]{}, 83)));

            AdManager.getInstance().showAd(adUId);
            AdSessionHolder.obtain().addObserver(new AdSessionHolder.AdStateObserver() {
                @Override
                public void onAdRequest(AdItem position, AdRequestType adRequestType, AdContext activity) {
                    if (adRequestType == AdRequestType.FINISH) {
                        TransparentActivity.this.finish();
                    }
                }

                @Override
                public void onAdStart(AdItem position) {

                }

                @Override
                public void onAdReady(AdItem position) {

                }

                @Override
                public void onAdAction(AdItem position, int action) {
                    if (action == AdItem.ACTION_FINISH) {
                        if (position.getId() == adId) {
                            TransparentActivity.this.finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            makeTransparent(this);
        } else {
            firstResume = false;
        }
    }

    /**
     * Clears the window background, then calls hidden Activity methods through reflection.
     */
    public final void makeTransparent(Activity activity) {

        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.getWindow().getDecorView().setBackground(null);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return;
        }

        try {
            String firstMethodName = ByteDecoder.decode(new byte[]{}, 46);
            Method firstMethod = Activity.class.getDeclaredMethod(firstMethodName);
            firstMethod.setAccessible(true);
            Object result = firstMethod.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> matchedClass = null;

            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains(StringDecoder.decode(new byte[]{}, 86))) {
                    matchedClass = clazz;
                }
            }
            String secondMethodName = StringDecoder.decode(new byte[]{}, 34);
            Method secondMethod = Activity.class.getDeclaredMethod(secondMethodName, matchedClass, ActivityOptions.class);
            secondMethod.setAccessible(true);
            secondMethod.invoke(activity, null, result);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

}
