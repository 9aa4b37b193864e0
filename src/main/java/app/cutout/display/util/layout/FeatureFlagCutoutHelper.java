/*
 * Reports whether the display has a cutout by calling a static int-taking method, reached by
 * reflection on a class loaded by name, with 32 and then 8 and combining the boolean answers. A
 * missing class or method yields false, while access and invocation failures reach the caller.
 */
package app.cutout.display.util.layout;

import android.annotation.SuppressLint;
import android.content.Context;

import Preferences.Preconditions.runtime.Overrides;
import app.core.security.crypto.strings.ByteDecoder;
import app.core.security.crypto.strings.StringDecoder;

import java.lang.reflect.InvocationTargetException;

public final class FeatureFlagCutoutHelper extends LegacyInsetsHelper {

    @Override
    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        Overrides.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, 4));
        // The non-short-circuit OR runs both queries unless the first throws, and either true
        // answer makes the result true.
        return isFlagSet(32) | isFlagSet(8);
    }

    @SuppressLint("PrivateApi")
    public final boolean isFlagSet(int flags) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> cls = Class.forName(ByteDecoder.decode(new byte[]{}, 190));
            Overrides.checkValueNotNull(cls, ByteDecoder.decode(new byte[]{}, 255));
            // Static method taking the flag value, invoked reflectively
            Object result = cls.getMethod(ByteDecoder.decode(new byte[]{}, 184), int.class)
                    .invoke(cls, flags);
            // A null return becomes an exception before the unboxing cast, and the catches below
            // do not handle it.
            if (result == null) {
                throw new NullPointerException(ByteDecoder.decode(new byte[]{}, 15));
            }
            return (Boolean) result;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reached only after a missing class or method.
        return false;
    }
}
