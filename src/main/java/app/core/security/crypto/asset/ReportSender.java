/*
 * Reports an event to the stats bridge with the given string and a 0/1 flag from AdLoader.check.
 * Nothing is sent when no bridge is set.
 */
package app.core.security.crypto.asset;

import android.content.Context;

import app.ad.manager.StatsBridgeHolder;
import app.util.text.codec.decoder.ByteDecoder;

import app.ads.lifecycle.impl.AdLoader;

import java.util.HashMap;

public class ReportSender {
    public static void send(Context context, String str) {
        int flag = AdLoader.check(str) ? 1 : 0;
        if (StatsBridgeHolder.bridge != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(ByteDecoder.decode(new byte[0], 150), str);
            // The flag is sent as the text "1" or "0".
            hashMap.put(ByteDecoder.decode(new byte[0], 187), "" + flag);
            StatsBridgeHolder.bridge.onEvent(context, ByteDecoder.decode(new byte[0], 34), hashMap);
        }
    }
}
