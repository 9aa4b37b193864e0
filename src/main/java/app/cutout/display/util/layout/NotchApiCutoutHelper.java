/*
 * Detects a cutout and builds its rectangle through no-argument methods on classes loaded by name
 * from the context's class loader. hasCutout delegates to isSupported, which returns one such
 * method's boolean, or false when the class or method is missing. getCutoutRect reads a boolean
 * and an int array from another class, takes the array's second element as the height only when
 * the boolean is true, and passes that height, or 0 on any failure, to the inherited two-argument
 * getCutoutRect.
 */
package app.cutout.display.util.layout;

import android.content.Context;
import android.graphics.Rect;

import Preferences.Preconditions.runtime.Overrides;
import app.core.security.crypto.strings.ByteDecoder;
import app.core.security.crypto.strings.StringDecoder;

import java.lang.reflect.InvocationTargetException;

public final class NotchApiCutoutHelper extends LegacyInsetsHelper {

    @Override
    public boolean hasCutout(Context context) throws IllegalAccessException, InvocationTargetException {
        Overrides.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, 110));
        return isSupported(context);
    }

    @Override
    public Rect getCutoutRect(Context context) {
        Overrides.checkParameterNotNull(context, ByteDecoder.decode(new byte[]{}, 164));
        // Stays 0 when the lookup fails or the flag is false, so the inherited overload is still
        // called with a zero height.
        int height = 0;

        // Reads a flag and an int array from static methods of a class loaded by name
        try {
            Class<?> targetClass = context.getClassLoader().loadClass(ByteDecoder.decode(new byte[]{}, 197));
            Object flag = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 185)).invoke(targetClass);
            if (flag == null) {
                throw new NullPointerException(ByteDecoder.decode(new byte[]{}, 189));
            }
            boolean enabled = (Boolean) flag;
            Object values = targetClass.getMethod(ByteDecoder.decode(new byte[]{}, 65)).invoke(targetClass);
            if (values == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 247));
            }
            int[] sizes = (int[]) values;
            if (enabled) {
                // The array needs at least two elements, otherwise the general catch leaves the
                // height at 0; for example, sizes {1080, 80} gives a height of 80.
                height = Integer.parseInt(String.valueOf(sizes[1]));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getCutoutRect(context, height);
    }

    public final boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> targetClass = context.getClassLoader().loadClass(ByteDecoder.decode(new byte[]{}, 170));
            Object result = targetClass.getMethod(ByteDecoder.decode(new byte[]{}, 131)).invoke(targetClass);
            // Unlike getCutoutRect, a null result or an access or invocation failure here reaches
            // the caller; only a missing class or method gives false.
            if (result == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 131));
            }
            return (Boolean) result;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }
}
