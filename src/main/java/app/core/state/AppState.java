package app.core.state;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the analytics tracker plugins that AnalyticsHub loads by class name and fans its calls out to.
 */
public abstract class AppState {

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String value);

    public abstract void event(Context context, String eventName, HashMap<String, String> params);

    public abstract void eventValue(Context context, String eventName, HashMap<String, String> params, int value);

    public abstract void bonus(double amount, int source);

    public abstract void bonus(String item, int count, double price, int source);

    public abstract void buy(String item, int count, double price);

    public abstract void use(String item, int count, double price);

    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int count, double price, int source);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String reason);

    public abstract void failLevel(String level, String reason);

    public abstract void setPlayerLevel(int level);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String userId, String provider);

    public abstract void profileSignOff();

    public abstract void setFirstLaunchEvent(Context context, List<String> events);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setDebugMode(boolean debug);

    public void setAccountId(String accountId) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String parameter) {
    }
}
