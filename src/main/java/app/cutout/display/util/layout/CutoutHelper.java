/*
 * Decides whether the display has a cutout by reading a property through a reflectively loaded
 * class and comparing it with an expected value. It also sizes the cutout rectangle from a
 * dimension resource found by name. getSystemProperty serves hasCutout and turns any lookup
 * failure into the default it was given.
 */
package app.cutout.display.util.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import app.resources.strings.encoded.tables.StringPool;
import app.resources.strings.encoded.tables.StringVault;
import base.runtime.checks.Checks;

import java.lang.reflect.Method;
import java.util.Objects;

public final class CutoutHelper extends LegacyInsetsHelper {
	public final String propertiesClassName = StringVault.decode(new byte[]{}, 43);

	@Override
	public boolean hasCutout(Context context) {
		Checks.checkParameterNotNull(context, StringVault.decode(new byte[]{}, 112));
		String value = getSystemProperty(StringPool.decode(new byte[]{}, 125),
				StringPool.decode(new byte[]{}, 128));
		// Because a failed lookup yields the default, the answer then depends only on whether that
		// default equals the expected value.
		return Checks.areEqual(value, StringPool.decode(new byte[]{}, 173));
	}

	@Override
	public Rect getCutoutRect(Context context) {
		Checks.checkParameterNotNull(context, StringPool.decode(new byte[]{}, 84));
		int resId = context.getResources()
				.getIdentifier(StringPool.decode(new byte[]{}, 73),
						StringVault.decode(new byte[]{}, 41),
						StringVault.decode(new byte[]{}, 123));
		// getIdentifier returns 0 when no resource matches, so height stays 0 in that case.
		final int height =
				((resId > 0)) ? context.getResources()
						.getDimensionPixelSize(resId) : 0;
		// A zero height, from a missing or zero-sized resource, defers to the inherited rectangle;
		// a height such as 80 px goes to the two-argument overload instead.
		return (height == 0) ? super.getCutoutRect(context) : getCutoutRect(context, height);
	}

	/**
	 * Looks up a value through a reflectively loaded class method, falling back to the given default on failure.
	 */
	@SuppressLint("PrivateApi")
	public final String getSystemProperty(String key, String defaultValue) {
		Checks.checkParameterNotNull(key, StringVault.decode(new byte[]{}, 43));
		Checks.checkParameterNotNull(defaultValue, StringPool.decode(new byte[]{}, 69));
		final Class<?> cls;
		try {
			// Resolved on every call, so a class that cannot be loaded returns the default each
			// time.
			cls = Class.forName(propertiesClassName);
			Checks.checkValueNotNull(cls, StringVault.decode(new byte[]{}, 50));
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		} catch (Throwable t) {
			return defaultValue;
		}
		final String methodName = StringPool.decode(new byte[]{}, 97);
		try {
			final Method method = cls.getMethod(methodName, String.class, String.class);
			Checks.checkValueNotNull(method, StringVault.decode(new byte[]{}, 63));
			// A null result makes requireNonNull throw, which the handlers below catch, so the
			// default is returned.
			return (String) Objects.requireNonNull(method.invoke(cls, key,
					defaultValue));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			/*NOP*/
		}
		return defaultValue;
	}
}
