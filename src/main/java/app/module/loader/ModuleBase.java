/*
 * Base class for loadable modules; shouldLoad decides whether each one is kept.
 */
package app.module.loader;

import android.content.Context;

public abstract class ModuleBase {
    public abstract boolean shouldLoad(Context context);
}
