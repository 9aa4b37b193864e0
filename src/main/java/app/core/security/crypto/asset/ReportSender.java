package app.core.security.crypto.asset;

import android.content.Context;

import app.ad.manager.DecoderBase;
import app.util.text.codec.decoder.ByteDecoder;

import app.ads.lifecycle.impl.AdLoader;

import java.util.HashMap;

public class ReportSender {
    public static void send(Context context, String str) {
        int flag = AdLoader.check(str) ? 1 : 0;
        if (DecoderBase.application != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(ByteDecoder.decode(new byte[0], 150), str);
            hashMap.put(ByteDecoder.decode(new byte[0], 187), "" + flag);
            DecoderBase.application.onEvent(context, ByteDecoder.decode(new byte[0], 34), hashMap);
        }
    }
}
