package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * The float ball: a layer over the game as large as the float bounds, holding the ball's icon at its position.
 * Touches on the icon drag or click it and go to the {@link FloatActionCallback}; elsewhere they reach the game.
 * The ball sticks to an edge, slides half out and back in; animation listeners keep {@link #status} in step.
 */
public class MiFloatView extends FrameLayout {
    private static final String TAG = "MiFloatView";
    private static final int BALL_DP = 48;
    private static final long ANIMATION_MS = 300;

    public enum STATUS {
        NORMAL, DISABLE, LEFT_HIDE, RIGHT_HIDE, NOTHING_CAN_DO
    }

    public STATUS status = STATUS.NORMAL;

    private final MiFloatManager manager;
    private final FloatActionCallback callback;
    private final ImageView iconView;
    private final View pointView;
    private final int size;
    private final int touchSlop;
    private boolean animating;
    private boolean expanded;
    private AndroidBug54971Workaround.OnKeyboardChangeListener keyboardListener;
    private AndroidBug54971Workaround keyboardWatcher;

    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    public MiFloatView(Context context, MiFloatManager manager, FloatActionCallback callback) {
        super(context);
        this.manager = manager;
        this.callback = callback;
        size = Math.round(BALL_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        iconView = new ImageView(context);
        iconView.setImageResource(ResourceUtils.getDrawableId(context, "mifloat_icon"));
        iconView.setOnClickListener(new FloatClickListener(this));
        iconView.setOnTouchListener(new IconTouchListener());
        addView(iconView, new LayoutParams(size, size));

        pointView = new View(context);
        pointView.setBackgroundResource(ResourceUtils.getDrawableId(context, "mifloat_point"));
        pointView.setVisibility(GONE);
        addView(pointView, new LayoutParams(size / 4, size / 4));
    }

    public static String getLogTag() {
        return TAG;
    }

    public static FloatActionCallback getCallback(MiFloatView view) {
        return view.callback;
    }

    public static AndroidBug54971Workaround.OnKeyboardChangeListener getKeyboardListener(MiFloatView view) {
        return view.keyboardListener;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static boolean shouldIgnoreClick(MiFloatView view) {
        return view.animating || !view.isEnabled();
    }

    public void setKeyboardListener(AndroidBug54971Workaround.OnKeyboardChangeListener listener) {
        this.keyboardListener = listener;
    }

    public void setPointVisible(boolean visible) {
        pointView.setVisibility(visible ? VISIBLE : GONE);
    }

    private LayoutParams iconParams() {
        return (LayoutParams) iconView.getLayoutParams();
    }

    public int getFloatX() {
        return iconParams().leftMargin;
    }

    public int getFloatY() {
        return iconParams().topMargin;
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    /** Puts the ball at x, y, kept inside the float bounds. */
    public void setPosition(int x, int y) {
        FloatBounds bounds = manager.floatBounds;
        if (bounds.width > size) {
            x = Math.min(x, bounds.width - size);
        }
        if (bounds.height > size) {
            y = Math.min(y, bounds.height - size);
        }
        x = Math.max(0, x);
        y = Math.max(0, y);
        LayoutParams params = iconParams();
        params.leftMargin = x;
        params.topMargin = y;
        iconView.setLayoutParams(params);
        LayoutParams point = (LayoutParams) pointView.getLayoutParams();
        point.leftMargin = x + size - point.width;
        point.topMargin = y;
        pointView.setLayoutParams(point);
    }

    public boolean isRightSide() {
        return getFloatX() + size / 2 >= manager.floatBounds.width / 2;
    }

    /** Its menu is closed. */
    public boolean isCollapsed() {
        return !expanded;
    }

    /** Its menu is open. */
    public boolean isExpanded() {
        return expanded;
    }

    public void cancelAnimation() {
        iconView.clearAnimation();
        animating = false;
    }

    /** Back to a plain, usable ball inside the bounds. */
    public void reset() {
        cancelAnimation();
        status = STATUS.NORMAL;
        setEnabled(true);
        iconView.setImageResource(ResourceUtils.getDrawableId(getContext(), "mifloat_icon"));
        setPosition(getFloatX(), getFloatY());
    }

    /** Takes up the menu's state from the manager. */
    public void refreshState() {
        expanded = MiFloatManager.isMenuShowing(manager);
        iconView.setSelected(expanded);
    }

    public void onMenuHidden() {
        refreshState();
        callback.onTouchUp();
    }

    /** Moves the ball to the nearer side edge and saves the place. */
    public void stickToEdge() {
        int x = getFloatX();
        int edge = isRightSide() ? manager.floatBounds.width - size : 0;
        setPosition(edge, getFloatY());
        start(new TranslateAnimation(x - edge, 0, 0, 0), ANIMATION_MS, new StickToEdgeAnimationListener(this));
        callback.onPositionChanged(getFloatX(), getFloatY());
    }

    /** Slides the ball half out over its edge. */
    public void hideToEdge() {
        if (isRightSide()) {
            start(new TranslateAnimation(0, size / 2f, 0, 0), ANIMATION_MS, new RightHideAnimationListener(this));
        } else {
            start(new TranslateAnimation(0, -size / 2f, 0, 0), ANIMATION_MS, new LeftHideAnimationListener(this));
        }
    }

    public void showFromLeft() {
        start(new TranslateAnimation(-size / 2f, 0, 0, 0), ANIMATION_MS, new ShowFromEdgeAnimationListener(this));
        iconView.setImageResource(ResourceUtils.getDrawableId(getContext(), "mifloat_icon"));
    }

    public void showFromRight() {
        start(new TranslateAnimation(size / 2f, 0, 0, 0), ANIMATION_MS, new ShowFromEdgeAnimationListener(this));
        iconView.setImageResource(ResourceUtils.getDrawableId(getContext(), "mifloat_icon"));
    }

    /** Puts the ball back into a state it had, without moving it. */
    public void applyState(STATUS state) {
        if (state == STATUS.LEFT_HIDE || state == STATUS.RIGHT_HIDE) {
            hideToEdge();
        } else {
            start(new AlphaAnimation(1f, 1f), 0, new NormalAnimationListener(this));
        }
    }

    private void start(Animation animation, long duration, Animation.AnimationListener listener) {
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        iconView.startAnimation(animation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof Activity) {
            keyboardWatcher = AndroidBug54971Workaround.assist(
                    ((Activity) getContext()).findViewById(android.R.id.content), new FloatKeyboardListener(this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (keyboardWatcher != null) {
            keyboardWatcher.release();
            keyboardWatcher = null;
        }
        super.onDetachedFromWindow();
    }

    /** Press, drag and release on the icon; a press that does not move is a click. */
    private class IconTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (status == STATUS.NOTHING_CAN_DO) {
                return true;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = getFloatX();
                    startY = getFloatY();
                    dragging = false;
                    callback.onTouchDown();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        callback.onDragStart();
                    }
                    if (dragging) {
                        setPosition(startX + Math.round(dx), startY + Math.round(dy));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        callback.onPositionChanged(getFloatX(), getFloatY());
                        callback.onDragEnd();
                    } else {
                        v.performClick();
                    }
                    callback.onTouchUp();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    callback.onTouchUp();
                    return true;
                default:
                    return false;
            }
        }
    }
}
