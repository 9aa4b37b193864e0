package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * The float menu: builds the panel that opens beside the float ball and keeps it up to date with the last
 * message of the game centre.
 */
public class MenuManager {
    private static final MenuManager INSTANCE = new MenuManager();

    private MiMsgEntity message;
    private TextView messageView;

    public static MenuManager getInstance() {
        return INSTANCE;
    }

    /** A new menu panel for the context; the last message is shown on it. */
    public View createMenuView(Context context) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        menu.setBackgroundResource(ResourceUtils.getColorId(context, "mifloat_menu_bg"));
        messageView = new TextView(context);
        messageView.setTextColor(context.getResources().getColor(ResourceUtils.getColorId(context, "mifloat_menu_text"), null));
        menu.addView(messageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        showMessage();
        return menu;
    }

    public void updateMessage(MiMsgEntity msg) {
        this.message = msg;
        showMessage();
    }

    private void showMessage() {
        if (messageView != null) {
            messageView.setText(message == null || message.getMarqueeMsg() == null ? "" : message.getMarqueeMsg());
        }
    }

    public void clear() {
        message = null;
        messageView = null;
    }
}
