package com.pellalor;

import shell.strings.codec.impl.decoder.StringDecoder;

public class MiSdkController$6$1
        implements MiSdkController.LoginCallback {
    public final MiSdkController$6 this$1;

    public MiSdkController$6$1(MiSdkController$6 listener) {
        this$1 = listener;
    }

    @Override
    public void onError(int code, String message) {
        this.this$1.val$cue.setMessage(StringDecoder.decode(new byte[]{}, 73));
        this.this$1.val$cue.setStatus(1);
        this.this$1.this$0.notifyResult(this.this$1.val$cue);
    }

    @Override
    public void onSuccess(String result) {
        MiSdkController.payViaUniPay(this.this$1.this$0, this.this$1.val$activity, this.this$1.val$cue, this.this$1.val$buyInfo, false);
    }
}
