package com.pellalor;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.sdk.common.util.tools.Logger2;
import app.cache.loader.Cue;
import shell.strings.codec.impl.decoder.ByteDecoder;
import shell.strings.codec.impl.decoder.StringDecoder;

public class MiSdkController$6
        implements OnPayProcessListener {
    public final MiSdkController this$0;
    public final Cue val$cue;
    public final boolean val$try2;
    public final Activity val$activity;
    public final MiBuyInfo val$buyInfo;

    public MiSdkController$6(MiSdkController controller, Cue cue, boolean try2, Activity activity, MiBuyInfo buyInfo) {
        this$0 = controller;
        val$cue = cue;
        val$try2 = try2;
        val$activity = activity;
        val$buyInfo = buyInfo;
    }

    @Override
    public void finishPayProcess(int resultCode) {
        Logger2.e2(StringDecoder.decode(new byte[]{}, 109), StringDecoder.decode(new byte[]{}, 118) + resultCode);
        switch (resultCode) {
            default:
                this.val$cue.setMessage(StringDecoder.decode(new byte[]{}, 236));
                this.val$cue.setStatus(1);
                this.this$0.notifyResult(this.val$cue);
                return;
            case 0:
                this.val$cue.setMessage(ByteDecoder.decode(new byte[]{}, 105));
                this.val$cue.setStatus(0);
                this.this$0.notifyResult(this.val$cue);
                MiSdkController.reportOrderFor(this.this$0, this.val$cue.getDescription(), StringDecoder.decode(new byte[]{}, 29), true);
                return;
            case -18004:
            case -12:
                this.val$cue.setMessage(ByteDecoder.decode(new byte[]{}, 76));
                this.val$cue.setStatus(2);
                this.this$0.notifyResult(this.val$cue);
                return;
            case -102:
        }
        // Log in first; on success the payment is started again.
        if (this.val$try2) {
            MiSdkController.startLoginFor(this.this$0, this.val$activity, new MiSdkController$6$1(this));
        } else {
            this.val$cue.setMessage(StringDecoder.decode(new byte[]{}, 236));
            this.val$cue.setStatus(1);
            this.this$0.notifyResult(this.val$cue);
        }
    }
}
