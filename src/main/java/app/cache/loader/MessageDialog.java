package app.cache.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ss.wmgzjhl.mi.R;

import java.text.DecimalFormat;

import app.core.security.crypto.asset.LogUtils;
import app.core.security.crypto.asset.PrefsHelper;
import app.core.security.crypto.display.DensityUtil;
import app.text.encoding.crypto.decoder.ByteDecoder;
import app.text.encoding.crypto.decoder.StringDecoder;

public class MessageDialog extends Dialog {


    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    public TextView percentView = null;
    public TextView titleView = null;
    public View negativeButtonView = null;
    public View closeButtonView = null;
    public LinearLayout firstPanel = null;
    public LinearLayout secondPanel = null;
    public int firstPanelId = 0;
    public int secondPanelId = 0;
    public ImageView closeImage = null;
    public LinearLayout contentPanel = null;
    public ImageView contentImage = null;
    public int layoutType = 0;
    public TextView titleTextView = null;
    public ImageView progressImage = null;
    public TextView messageView = null;


    public MessageDialog(Context ctx, int percent, String title) {
        super(ctx);
        initView(ctx, percent, title);
    }


    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0 && messageView != null) {
            messageView.setText(title);
        }
    }


    public void initView(Context ctx, int percent, String title) {
        int layoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{
        }, 85), ByteDecoder.decode(new byte[]{
        }, 246), getContext().getPackageName());
        layoutType = PrefsHelper.getInt(StringDecoder.decode(new byte[]{
        }, 172), ByteDecoder.decode(new byte[]{
        }, 147), 0);
        String msg = StringDecoder.decode(new byte[]{
        }, 174) + layoutType + StringDecoder.decode(new byte[]{
        }, 234) + percent;
        LogUtils.logInfo(ByteDecoder.decode(new byte[]{
        }, 208), msg);
        if (layoutId > 0) {
            RelativeLayout dialog = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);


            int tmpId = getContext().getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 24), StringDecoder.decode(new byte[]{
            }, 0), getContext().getPackageName());

            int headId = getContext().getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 92), StringDecoder.decode(new byte[]{
            }, 225), getContext().getPackageName());

            RelativeLayout.LayoutParams params = null;

            contentPanel = (LinearLayout) dialog.findViewById(tmpId);
            contentImage = (ImageView) dialog.findViewById(headId);

            int viewId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{
            }, 215), ByteDecoder.decode(new byte[]{
            }, 113), getContext().getPackageName());
            titleView = (TextView) dialog.findViewById(viewId);


            viewId = getContext().getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 0), ByteDecoder.decode(new byte[]{
            }, 25), getContext().getPackageName());
            percentView = (TextView) dialog.findViewById(viewId);


            viewId = getContext().getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 183), StringDecoder.decode(new byte[]{
            }, 2), getContext().getPackageName());
            negativeButtonView = (View) dialog.findViewById(viewId);


            viewId = getContext().getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 153), StringDecoder.decode(new byte[]{
            }, 214), getContext().getPackageName());
            closeButtonView = (View) dialog.findViewById(viewId);

            viewId = getContext().getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 227), ByteDecoder.decode(new byte[]{
            }, 137), getContext().getPackageName());
            closeImage = (ImageView) dialog.findViewById(viewId);


            firstPanelId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{
            }, 174), ByteDecoder.decode(new byte[]{
            }, 249), getContext().getPackageName());
            secondPanelId = getContext().getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 167), ByteDecoder.decode(new byte[]{
            }, 78), getContext().getPackageName());
            firstPanel = (LinearLayout) dialog.findViewById(firstPanelId);
            secondPanel = (LinearLayout) dialog.findViewById(secondPanelId);

            if (layoutType == 0) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, firstPanelId);
                params.topMargin = DensityUtil.dp(ctx, 10f);
                secondPanel.setLayoutParams(params);
            } else if (layoutType == 1) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, secondPanelId);
                params.topMargin = DensityUtil.dp(ctx, 10f);
                firstPanel.setLayoutParams(params);
            }


            if (percent > 0) {
                DecimalFormat format = new DecimalFormat(ByteDecoder.decode(new byte[]{
                }, 125));
                if (percentView != null) {
                    percentView.setText(format.format(percent / 100.0) + ByteDecoder.decode(new byte[]{
                    }, 29));
                }
            }


            if (title.length() > 0 && titleView != null) {
                titleView.setText(title);
                titleView.setHorizontallyScrolling(true);
                titleView.setMarqueeRepeatLimit(-1);
                titleView.setClickable(true);
                titleView.setFocusableInTouchMode(true);
                titleView.requestFocus();
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleView.setClickable(true);
                        titleView.setFocusableInTouchMode(true);
                        titleView.requestFocus();
                    }
                });
            }


            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            negativeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null)
                        positiveListener.onClick(v);
                }
            });

            closeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null)
                        negativeListener.onClick(v);
                }
            });

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int w = dm.widthPixels;
            int h = dm.heightPixels;
            int bottomPanelHeight = DensityUtil.dp(getContext(), 60f);
            int maxContainerSize = DensityUtil.dp(getContext(), 350f);
            int imageHeight = bottomPanelHeight;

            String msg2 = ByteDecoder.decode(new byte[]{
            }, 178) + maxContainerSize + ByteDecoder.decode(new byte[]{
            }, 2) + w + ByteDecoder.decode(new byte[]{
            }, 224) + h;
            LogUtils.logInfo(ByteDecoder.decode(new byte[]{
            }, 203), msg2);

            if (w > h) {
                // Landscape: size the content from the screen height, capped at maxContainerSize
                if (maxContainerSize <= h) {
                    h = maxContainerSize;
                }
                int containerWRel = h - bottomPanelHeight;
                int containerHRel = containerWRel - DensityUtil.dp(getContext(), 10f);
                params = new RelativeLayout.LayoutParams(containerWRel, containerHRel);
                params.bottomMargin = bottomPanelHeight * -1;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentPanel.setLayoutParams(params);

                String msg23 = ByteDecoder.decode(new byte[]{
                }, 209) + h;
                LogUtils.logInfo(ByteDecoder.decode(new byte[]{
                }, 242), msg23);
                String msg21 = ByteDecoder.decode(new byte[]{
                }, 21) + imageHeight;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{
                }, 170), msg21);
                int headImageWidth = h - DensityUtil.dp(getContext(), 70f) * 2;
                params = new RelativeLayout.LayoutParams(headImageWidth, imageHeight);
                int headerMarginRel = DensityUtil.dp(getContext(), -34f);
                params.bottomMargin = headerMarginRel;
                params.topMargin = DensityUtil.dp(getContext(), 10f);
                params.addRule(RelativeLayout.ABOVE, tmpId);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentImage.setLayoutParams(params);

                int buttonSize = DensityUtil.dp(getContext(), 40f);
                params = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                params.addRule(RelativeLayout.RIGHT_OF, headId);
                params.leftMargin = DensityUtil.dp(getContext(), 10f);
                params.topMargin = DensityUtil.dp(getContext(), 18f);
                closeImage.setLayoutParams(params);

            } else {

                int marginRel = DensityUtil.dp(getContext(), 30f);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxContainerSize);
                params.rightMargin = marginRel;
                params.leftMargin = marginRel;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentPanel.setLayoutParams(params);


                int headerMarginRel = DensityUtil.dp(getContext(), 70f);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
                params.rightMargin = headerMarginRel;
                params.leftMargin = headerMarginRel;
                int headerMarginTopRel = DensityUtil.dp(getContext(), -22f);
                params.bottomMargin = headerMarginTopRel;
                params.addRule(RelativeLayout.ABOVE, tmpId);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                contentImage.setLayoutParams(params);
            }

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(dialog, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = this.getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                View v = window.getDecorView();
                v.setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f);
            }
            return;
        }

        Window win = getWindow();
        WindowManager.LayoutParams wmLP = win.getAttributes();
        win.setGravity(Gravity.CENTER);  //设置对话框置中显示
        wmLP.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(wmLP);

        int id = ctx.getResources().getIdentifier(ByteDecoder.decode(new byte[]{
        }, 11), ByteDecoder.decode(new byte[]{
        }, 167), ctx.getPackageName());
        ViewGroup dialog = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null);

        TextView kfdh = (TextView) dialog.findViewById(R.id.txt_kfdh);
        kfdh.setText(ByteDecoder.decode(new byte[]{
        }, 18));

        setContentView(dialog);

        id = ctx.getResources().getIdentifier(ByteDecoder.decode(new byte[]{
        }, 8), StringDecoder.decode(new byte[]{
        }, 172), ctx.getPackageName());
        getWindow().setBackgroundDrawableResource(id);
        if (percent > 0) {
            DecimalFormat format = new DecimalFormat(ByteDecoder.decode(new byte[]{
            }, 234));
            int idPP = ctx.getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 164), StringDecoder.decode(new byte[]{
            }, 192), ctx.getPackageName());
            TextView tv = (TextView) findViewById(idPP);
            if (tv != null) {
                tv.setText(format.format(percent / 100.0) + StringDecoder.decode(new byte[]{
                }, 88));
            }
        }

        if (title.length() > 0) {
            int idPP = ctx.getResources().getIdentifier(ByteDecoder.decode(new byte[]{
            }, 245), ByteDecoder.decode(new byte[]{
            }, 78), ctx.getPackageName());
            TextView tv = (TextView) findViewById(idPP);
            if (tv != null) {
                tv.setHorizontallyScrolling(true);
                tv.setMarqueeRepeatLimit(-1);
                tv.setClickable(true);
                tv.setFocusableInTouchMode(true);
                tv.requestFocus();
                tv.setText(title);
            }
        }

        int idPP = ctx.getResources().getIdentifier(StringDecoder.decode(new byte[]{
        }, 153), ByteDecoder.decode(new byte[]{
        }, 212), ctx.getPackageName());
        titleTextView = (TextView) findViewById(idPP);

        idPP = ctx.getResources().getIdentifier(StringDecoder.decode(new byte[]{
        }, 42), ByteDecoder.decode(new byte[]{
        }, 66), ctx.getPackageName());
        progressImage = (ImageView) findViewById(idPP);

        idPP = ctx.getResources().getIdentifier(ByteDecoder.decode(new byte[]{
        }, 164), StringDecoder.decode(new byte[]{
        }, 47), ctx.getPackageName());
        ImageButton clostButton = (ImageButton) findViewById(idPP);
        if (clostButton != null) {
            clostButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        idPP = ctx.getResources().getIdentifier(ByteDecoder.decode(new byte[]{
        }, 16), ByteDecoder.decode(new byte[]{
        }, 155), ctx.getPackageName());
        negativeButtonView = (View) findViewById(idPP);
        if (negativeButtonView != null) {
            negativeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null)
                        positiveListener.onClick(v);
                }
            });
        }
        negativeButtonView.setVisibility(View.GONE);

        idPP = ctx.getResources().getIdentifier(StringDecoder.decode(new byte[]{
        }, 171), StringDecoder.decode(new byte[]{
        }, 184), ctx.getPackageName());
        closeButtonView = (View) findViewById(idPP);
        if (closeButtonView != null) {
            closeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null)
                        negativeListener.onClick(v);
                }
            });
        }
        closeButtonView.setVisibility(View.GONE);


        idPP = ctx.getResources().getIdentifier(ByteDecoder.decode(new byte[]{
        }, 235), StringDecoder.decode(new byte[]{
        }, 232), ctx.getPackageName());
        messageView = (TextView) findViewById(idPP);
    }


    public void setProgress(float progress) {
        if (progress > 0) {
            titleTextView.setText(ByteDecoder.decode(new byte[]{
            }, 213) + (int) (progress * 100) + StringDecoder.decode(new byte[]{
            }, 48));
            titleTextView.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.VISIBLE);
        }
    }


    public void setPositiveButton(View.OnClickListener listener) {
        int v = listener == null ? View.GONE : View.VISIBLE;
        negativeButtonView.setVisibility(v);
        positiveListener = listener;
    }


    public void setNegativeButton(View.OnClickListener listener) {
        int v = listener == null ? View.GONE : View.VISIBLE;
        closeButtonView.setVisibility(v);
        negativeListener = listener;
    }
}
