package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatSettings;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import java.util.List;

import ads.manager.AppContextHolder;
import encrypted.strings.strings.TaskExecutor.TaskExecutor.ByteDecoder;
import encrypted.strings.strings.TaskExecutor.TaskExecutor.StringDecoder;

/**
 * The float ball's hub: it attaches the {@link MiFloatView} to the activity that the game-centre layer sets, runs
 * the ball's tasks on the main thread and its timed steps through handler messages, opens and closes its menu, asks
 * before the ball is dragged away, shows the first-use guide and keeps the ball in bounds when the screen turns.
 * <p>
 * Messages: 1000 menu shown, 1001 slide half out, 1002 stop animation, 1003 stick to the edge (3 s after a touch),
 * 1008 settle after a reattach, 1009 hide again after a turn, 1010 reopen the menu after a turn, 1011 slide back in.
 */
public class MiFloatManager {
    private static final String TAG = "MiFloatManager";
    /** A shake harder than this, in m/s², brings a hidden ball back. */
    private static final float SHAKE = 2 * SensorManager.GRAVITY_EARTH;

    private static final MiFloatManager INSTANCE = new MiFloatManager();

    public static MiFloatView mFloatView;

    /** The area the ball moves in; kept by the {@link FloatLayoutController}. */
    public final FloatBounds floatBounds = new FloatBounds();

    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    private final FloatActionCallback actionHandler = new FloatActionHandler(this);
    private FloatLayoutListener layoutListener;
    private Activity activity;
    private View overlayView;
    private View menuView;
    private View backgroundView;
    private boolean menuShowing;
    private boolean floatViewShown;
    private boolean pointShown;
    private MiFloatView.STATUS floatState = MiFloatView.STATUS.NORMAL;
    private SensorManager sensorManager;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (Math.sqrt(x * x + y * y + z * z) > SHAKE && !floatViewShown && activity != null) {
                showFloatView();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private final ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (layoutListener != null && activity != null && mFloatView != null) {
                layoutListener.onConfigurationChanged(newConfig);
            }
        }

        @Override
        public void onLowMemory() {
        }
    };
    private boolean callbacksRegistered;

    /** Told when the hide-confirm dialog closes. */
    public interface OnFloatDismissListener {
        void onDismiss();
    }

    public static MiFloatManager getInstance() {
        return INSTANCE;
    }

    public static String getLogTag() {
        return TAG;
    }

    // ---- accessors used by the float tasks ----

    public static Context getContext(MiFloatManager m) {
        return m.activity != null ? m.activity : AppContextHolder.getInstance().getContext();
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    /** The activity's content layout that the ball, the menu and the guide are added to. */
    public static ViewGroup getLayout(MiFloatManager m) {
        return m.activity == null ? null : m.activity.findViewById(android.R.id.content);
    }

    public static View getOverlayView(MiFloatManager m) {
        return m.overlayView;
    }

    public static void setOverlayView(MiFloatManager m, View view) {
        m.overlayView = view;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static void setMenuView(MiFloatManager m, View view) {
        m.menuView = view;
    }

    public static View getBackgroundView(MiFloatManager m) {
        return m.backgroundView;
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }

    public static MiFloatView getFloatView(MiFloatManager m) {
        return mFloatView;
    }

    public static MiFloatView.STATUS getFloatState(MiFloatManager m) {
        return m.floatState;
    }

    public static boolean isMenuShowing(MiFloatManager m) {
        return m.menuShowing;
    }

    public static void setMenuShowing(MiFloatManager m, boolean showing) {
        m.menuShowing = showing;
    }

    public static void setFloatViewShown(MiFloatManager m, boolean shown) {
        m.floatViewShown = shown;
    }

    public static boolean isFloatViewShown(MiFloatManager m) {
        return m.floatViewShown;
    }

    public static void resetFloatView(MiFloatManager m) {
        mFloatView.reset();
    }

    /** Brings the ball up to date and schedules its auto-hide, unless its menu is open. */
    public static void refreshFloatView(MiFloatManager m) {
        mFloatView.refreshState();
        if (!m.menuShowing) {
            m.handler.removeMessages(1003);
            m.handler.sendEmptyMessageDelayed(1003, 3000L);
        }
    }

    public static void cancelPendingActions(MiFloatManager m) {
        for (int what = 1008; what <= 1011; what++) {
            m.handler.removeMessages(what);
        }
    }

    public static void prepareDrag(MiFloatManager m) {
        mFloatView.bringToFront();
    }

    public static void showMenu(MiFloatManager m) {
        if (m.menuView == null) {
            m.menuView = MenuManager.getInstance().createMenuView(getContext(m));
        }
        m.handler.post(new ShowMenuRunnable(m, mFloatView, m.menuView));
    }

    /** Asks before the ball is taken away; either answer hides it and is kept. */
    public static void showHideConfirmDialog(MiFloatManager m) {
        Context context = getContext(m);
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        OnFloatDismissListener onDismiss = () -> {
            FloatSettings.setHideConfirmed(getContext(m));
            hideFloatView(m);
            m.handler.post(new ToastRunnable(m));
        };
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText(ResourceUtils.getString(context, "mifloat_hide_message"));
        content.addView(message);
        Button enable = new Button(context);
        enable.setId(ResourceUtils.getViewId(context, "mifloat_hide_enable"));
        enable.setText(ResourceUtils.getString(context, "mifloat_hide_enable"));
        enable.setOnClickListener(new EnableFloatClickListener(m, dialog, onDismiss));
        content.addView(enable);
        Button disable = new Button(context);
        disable.setId(ResourceUtils.getViewId(context, "mifloat_hide_disable"));
        disable.setText(ResourceUtils.getString(context, "mifloat_hide_disable"));
        disable.setOnClickListener(new DisableFloatClickListener(m, dialog, onDismiss));
        content.addView(disable);
        dialog.setContentView(content);
        dialog.show();
    }

    public static void hideFloatView(MiFloatManager m) {
        m.hideMenu();
        m.handler.post(new HideFloatViewTask(m));
    }

    /** Whether the ball's centre lies in the remove area: bottom centre, three balls wide and two high. */
    public static boolean isInRemoveArea(MiFloatManager m) {
        int size = mFloatView.getFloatWidth();
        int centreX = mFloatView.getFloatX() + size / 2;
        int centreY = mFloatView.getFloatY() + size / 2;
        return centreY >= m.floatBounds.height - 2 * size
                && Math.abs(centreX - m.floatBounds.width / 2) <= size * 3 / 2;
    }

    public static void updateScreenSize(MiFloatManager m, Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        m.layoutListener.onOrientationChanged(orientation);
        m.layoutListener.onSizeChanged(orientation);
    }

    /** Whether the shown ball's layer no longer matches the float bounds. */
    public static boolean needsRelayout(MiFloatManager m) {
        return m.floatViewShown && mFloatView.getParent() != null
                && (mFloatView.getWidth() != m.floatBounds.width || mFloatView.getHeight() != m.floatBounds.height);
    }

    public static void relayout(MiFloatManager m) {
        m.floatState = mFloatView.status;
        m.handler.post(new ReattachFloatRunnable(m));
    }

    // ---- the ball's life ----

    /** The game-centre layer hands over the activity in front; the ball attaches to it. */
    public void setActivity(Activity activity) {
        this.activity = activity;
        handler.post(new FloatInitRunnable(this));
    }

    public void initFloatView(Context context) {
        if (mFloatView == null || mFloatView.getContext() != context) {
            ViewUtils.removeFromParent(mFloatView);
            mFloatView = new MiFloatView(context, this, actionHandler);
            mFloatView.setKeyboardListener(new KeyboardMenuCloser());
            mFloatView.setPointVisible(pointShown);
            layoutListener = new FloatLayoutController(this, context);
            backgroundView = new View(context);
            backgroundView.setBackgroundResource(ResourceUtils.getColorId(context, "mifloat_menu_dim"));
            backgroundView.setOnClickListener(v -> hideMenu());
            overlayView = null;
            menuView = null;
            menuShowing = false;
        }
        updateScreenSize(this, context);
        if (!callbacksRegistered) {
            context.getApplicationContext().registerComponentCallbacks(configCallbacks);
            callbacksRegistered = true;
        }
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // the hide dialog's choice, kept from an earlier run
            if (sensorManager != null && context.getSharedPreferences(StringDecoder.decode(new byte[]{}, 46), Context.MODE_PRIVATE)
                    .getBoolean(ByteDecoder.decode(new byte[]{}, 170), false)) {
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
                if (!sensors.isEmpty()) {
                    sensorManager.registerListener(sensorListener, sensors.get(0), SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
        if (!FloatSettings.isGuideShown(context) && (overlayView == null || overlayView.getParent() == null)) {
            handler.post(new ShowGuideRunnable(this));
        }
    }

    /** Shows the ball at its saved place, or on the left a third of the way down. */
    public void showFloatView() {
        MiFloatPosition position = FloatSettings.getPosition(getContext(this));
        if (position == null) {
            position = new MiFloatPosition();
            position.setY(floatBounds.height / 3);
        }
        handler.post(new ShowFloatViewTask(this, position));
    }

    public void hideMenu() {
        new HideMenuRunnable(this, false).run();
    }

    /** The game went to the background. */
    public void hideFloatWindow() {
        handler.post(() -> {
            if (mFloatView != null) {
                hideFloatView(this);
            }
        });
    }

    public void pauseFloat() {
        handler.post(() -> {
            if (mFloatView != null) {
                hideMenu();
                ViewUtils.removeFromParent(mFloatView);
            }
        });
    }

    public void resumeFloat() {
        handler.post(() -> {
            if (floatViewShown && mFloatView != null && activity != null) {
                new ShowFloatViewIfVisibleTask(this).run();
            }
        });
    }

    public void clearMessages() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onLoginSuccess() {
        if (activity != null) {
            handler.post(new FloatInitRunnable(this));
        }
    }

    public void onLoginFailed() {
        handler.post(() -> {
            if (mFloatView != null) {
                hideFloatView(this);
            }
        });
    }

    public void showPoint() {
        setPoint(true);
    }

    public void hidePoint() {
        setPoint(false);
    }

    private void setPoint(boolean shown) {
        pointShown = shown;
        handler.post(() -> {
            if (mFloatView != null) {
                mFloatView.setPointVisible(pointShown);
            }
        });
    }

    /** The game exits: everything of the ball goes. */
    public void clear() {
        handler.removeCallbacksAndMessages(null);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
        }
        if (callbacksRegistered) {
            getContext(this).getApplicationContext().unregisterComponentCallbacks(configCallbacks);
            callbacksRegistered = false;
        }
        ViewUtils.removeFromParent(menuView);
        ViewUtils.removeFromParent(backgroundView);
        ViewUtils.removeFromParent(overlayView);
        ViewUtils.removeFromParent(mFloatView);
        mFloatView = null;
        menuView = null;
        overlayView = null;
        backgroundView = null;
        layoutListener = null;
        menuShowing = false;
        floatViewShown = false;
        activity = null;
    }

    private boolean handleMessage(Message msg) {
        if (mFloatView == null) {
            return true;
        }
        switch (msg.what) {
            case 1000:
                handler.removeMessages(1003);
                handler.removeMessages(1001);
                break;
            case 1001:
                if (mFloatView.status == MiFloatView.STATUS.NORMAL && !menuShowing) {
                    mFloatView.hideToEdge();
                }
                break;
            case 1002:
                mFloatView.cancelAnimation();
                break;
            case 1003:
                if (mFloatView.status == MiFloatView.STATUS.NORMAL && !menuShowing && floatViewShown) {
                    mFloatView.stickToEdge();
                    handler.sendEmptyMessageDelayed(1001, 400L);
                }
                break;
            case 1008:
                refreshFloatView(this);
                break;
            case 1009:
                handler.sendEmptyMessage(1003);
                break;
            case 1010:
                hideMenu();
                showMenu(this);
                break;
            case 1011:
                if (mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
                    mFloatView.showFromLeft();
                } else if (mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
                    mFloatView.showFromRight();
                }
                break;
            default:
                Logger.d(TAG, "unhandled message " + msg.what);
        }
        return true;
    }

    /** Closes the menu when the soft keyboard comes up over the game. */
    private class KeyboardMenuCloser implements com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround.OnKeyboardChangeListener {
        @Override
        public void onKeyboardShown(int height) {
            if (menuShowing) {
                hideMenu();
            }
        }

        @Override
        public void onKeyboardHidden(int height) {
        }
    }
}
