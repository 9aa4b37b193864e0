/*
 * Supplies an identifier by returning the value the shared d instance computed when it was built,
 * and a() reports whether two encoded l.a lookups both return non-empty text.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import core.util.text.codec.strings.StringCipher;
import core.util.text.codec.strings.StringDecoder;

public class c extends a {
    public static final String a = null;
    public static final String b = null;

    public static boolean a() {
        return !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[0], 201)))
                && !TextUtils.isEmpty(l.a(StringCipher.decode(new byte[0], 250)));
    }

    @Override
    public String a(Context context) {
        // The first call creates d with this context; later calls reuse it.
        return d.b(context).a();
    }
}
