package com.ripple;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The ads' action button: a text on a rounded colour, with a ripple of another colour when pressed.
 */
public class RippleButton extends FrameLayout {
    private final TextView buttonView;
    private final GradientDrawable shape = new GradientDrawable();
    private int ripplesColor = 0x33FFFFFF;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context, attrs);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(0xFFFFFFFF);
        shape.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        shape.setColor(0xFF2D7FF9);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        update();
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int color) {
        shape.setColor(color);
        update();
    }

    public void setRipplesColor(int color) {
        ripplesColor = color;
        update();
    }

    private void update() {
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(ripplesColor), shape, null));
    }
}
