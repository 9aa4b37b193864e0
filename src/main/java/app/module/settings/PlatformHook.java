/*
 * Forwards lifecycle events to the SocialSdk singleton. onInit initializes the SDK, and activity
 * create, resume and pause each pass the activity to the matching SDK call.
 */
package app.module.settings;

import android.app.Activity;
import android.content.Context;

import com.torletor.sdk.SocialSdk;
import com.razerdp.annotations.modules.ServiceImpl;

import app.module.core.base.service.api.ActivityLifecycleProxy;

@ServiceImpl
public class PlatformHook implements ActivityLifecycleProxy {
    @Override
    public void prepare() {
        // Only obtains the instance; init is left to onInit.
        SocialSdk.getInstance();
    }

    @Override
    public void onInit(Context context) {
        SocialSdk.getInstance()
            .init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        SocialSdk.getInstance()
            .activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocialSdk.getInstance()
            .activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SocialSdk.getInstance()
            .activityOnPause(activity);
    }
}
