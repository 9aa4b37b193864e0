/*
 * Reports a cutout solely by whether the package manager advertises one named system feature,
 * replacing the inherited check.
 */
package app.cutout.display.util.layout;

import android.content.Context;

import app.resources.strings.encoded.tables.StringPool;
import app.resources.strings.encoded.tables.StringVault;
import base.runtime.checks.Checks;

public final class FeatureCutoutChecker extends LegacyInsetsHelper {
	@Override
	public boolean hasCutout(Context context) {
		Checks.checkParameterNotNull(context, StringPool.decode(new byte[]{}, 28));
		return context.getPackageManager()
				.hasSystemFeature(StringVault.decode(new byte[]{}, 66));
	}
}
