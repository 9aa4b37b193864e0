package ads.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Base of the stats plugins that PluginManager holds and hands key events and payments to.
 */
public abstract class SdkBridge {

    public abstract boolean init(Context context);

    public abstract void onEvent(Context context, String eventName, HashMap<String, String> params);

    public abstract void onEventData(Context context, String eventName, String value);

    public abstract void onEventSimple(Context context, String eventName);

    public abstract void payItem(double money, String item, int count, double price, int source);

    public abstract void payCoins(double money, double coin, int source);

    public abstract void onStart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
