package com.plugin.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.cache.loader.Cue;
import sdk.core.pay.api.AdInfo2;
import sdk.core.pay.api.FeeInfo;

/**
 * A pay channel: it takes the orders of its pay type and answers each with {@link #notifyResult(Cue)}.
 * AdInfo2 creates the plugins named in the settings (public no-argument constructor) and hands them the fee table
 * and the application and activity calls; the platform calls (market, exit, real-name check) go to the plugin of
 * the default pay type.
 */
public abstract class Plugin {
    private FeeInfo feeInfo;

    /** The pay type whose orders this plugin takes. */
    public abstract int getPayType();

    /** Starts the payment of the order; the answer comes back through {@link #notifyResult(Cue)}. */
    public abstract void pay(Activity activity, Cue payParam);

    public boolean isEnabled() {
        return true;
    }

    public FeeInfo getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(FeeInfo feeInfo) {
        this.feeInfo = feeInfo;
    }

    /** Hands the result of a payment (status 0 paid, 1 failed, 2 cancelled) to the pay manager. */
    public void notifyResult(Cue payParam) {
        AdInfo2.getInstance3().showOrderResult(payParam);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void init(Context context) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public boolean openMarket(String marketPackage) {
        return false;
    }

    public boolean openAppraise() {
        return false;
    }

    public void openMoreGame() {
    }

    public void openExitGame() {
    }

    public boolean isMoreGame() {
        return false;
    }

    public boolean isExitGame() {
        return false;
    }

    public void openCertification(AdInfo2.CertificationListener listener) {
    }

    public void setCCertificationListener(AdInfo2.CertificationListener listener) {
    }

    public boolean isCertificationed() {
        return false;
    }

    public void setOpenExitGameCallback(Runnable callback) {
    }

    public void setGameExitCallback(Runnable callback) {
    }

    public void setvivoPrivilegeGame(Runnable callback) {
    }
}
