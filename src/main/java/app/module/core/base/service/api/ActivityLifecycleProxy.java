package app.module.core.base.service.api;

import android.app.Activity;
import android.content.Context;

/**
 * Service that gets the application's and activities' lifecycle calls; the service locator holds its implementation.
 */
public interface ActivityLifecycleProxy {
    void prepare();

    void onInit(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
