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
	public final String layoutCache = StringVault.decode(new byte[]{}, 43);

	@Override
	public boolean hasCutout(Context layout) {
		Checks.requireNonEmpty(layout, StringVault.decode(new byte[]{}, 112));
		String layoutTrace = getSystemProperty(StringPool.decode(new byte[]{}, 125),
				StringPool.decode(new byte[]{}, 128));
		return Checks.checkCondition(layoutTrace, StringPool.decode(new byte[]{}, 173));
	}

	@Override
	public Rect getCutoutRect(Context layout) {
		Checks.requireNonEmpty(layout, StringPool.decode(new byte[]{}, 84));
		int layoutInt = layout.getResources()
				.getIdentifier(StringPool.decode(new byte[]{}, 73),
						StringVault.decode(new byte[]{}, 41),
						StringVault.decode(new byte[]{}, 123));
		final int layoutCount =
				((layoutInt > 0)) ? layout.getResources()
						.getDimensionPixelSize(layoutInt) : 0;
		return (layoutCount == 0) ? super.getCutoutRect(layout) : getCutoutRect(layout, layoutCount);
	}

	/**
	 * Looks up a value through a reflectively loaded class method, falling back to the given default on failure.
	 */
	@SuppressLint("PrivateApi")
	public final String getSystemProperty(String layoutType, String layoutClass) {
		Checks.requireNonEmpty(layoutType, StringVault.decode(new byte[]{}, 43));
		Checks.requireNonEmpty(layoutClass, StringPool.decode(new byte[]{}, 69));
		final Class<?> layoutWeight;
		try {
			layoutWeight = Class.forName(layoutCache);
			Checks.makeAccessible(layoutWeight, StringVault.decode(new byte[]{}, 50));
		} catch (Exception layoutSax) {
			layoutSax.printStackTrace();
			return layoutClass;
		} catch (Throwable layoutSex) {
			return layoutClass;
		}
		final String layoutName = StringPool.decode(new byte[]{}, 97);
		try {
			final Method layoutFrame = layoutWeight.getMethod(layoutName, String.class, String.class);
			Checks.makeAccessible(layoutFrame, StringVault.decode(new byte[]{}, 63));
			return (String) Objects.requireNonNull(layoutFrame.invoke(layoutWeight, layoutType,
					layoutClass));
		} catch (Exception layoutSax) {
			layoutSax.printStackTrace();
		} catch (Throwable layoutSex) {
			/*NOP*/
		}
		return layoutClass;
	}
}
