/*
 * Shows a centered, dialog-like agreement screen with tappable policy links, an optional
 * age-rating badge and close, decline and accept buttons. Accepting or declining is recorded
 * through AgreementFlow, which then notifies its listener if one is set, and the activity
 * finishes. Depending on the state from AgreementManager, the close and decline buttons may first
 * open a second confirmation dialog, which hides the main panel until it is answered. The back key
 * is swallowed, so the only way out is one of the buttons. Button and link taps are reported
 * through Reporter.cachedAds.
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ss.game.mi.R;

import app.core.sdk.sdk.agreement.AgreementManager;
import ads.manager.Reporter;
import app.core.sdk.sdk.config.SdkConfig;
import app.core.security.crypto.asset.DeviceUtils;
import app.core.security.crypto.asset.LogUtils;
import app.sdk.sdk.common.common.StringCodec;
import app.sdk.sdk.common.common.TaskExecutor;
import app.ui.AgreementFlow;
import app.ui.app.BaseDialog;

public class AgreementDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Main panel, made invisible while the confirmation dialog is up and made visible again when
     * the user returns to it.
     */
    private View rootView = null;
    /**
     * The three buttons get tags 1 (close), 3 (decline) and 2 (accept) in onCreate, and onClick
     * dispatches on those tags.
     */
    private Button closeBtn, nagativeBtn, positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Set by showCancelDialog and read by its button callbacks so they can cancel the dialog.
     */
    private Dialog cancelDialog;
    /**
     * Age-rating code from SdkConfig. It picks the badge drawable and is passed to getPolicyUrl
     * when the badge is tapped.
     */
    public int flag = 0;
    /**
     * Read from the launching intent, defaulting to 0, and passed to every AgreementManager open
     * call made from the links.
     */
    public int companyIndex = 0;
    private final String TAG = TaskExecutor.decode(new byte[]{}, 191);

    /**
     * Records the decline before telling the listener, so the listener already sees the refused
     * state. The listener may be null and is then skipped.
     */
    private void closeDialog() {
        AgreementFlow.getInstance(this).decline();
        if (AgreementFlow.getInstance(this).listener != null)
            AgreementFlow.getInstance(this).listener.onRefused();
        finish();
    }

    /**
     * Applies orientation and config before super.onCreate, then builds the page list, links,
     * buttons and badge from SdkConfig.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is left unset on API 26-27 when targeting 28 or higher
        if (getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            // On this branch only a log line is written and no orientation is requested.
            LogUtils.logInfo(StringCodec.decode(new byte[]{}, 226), TaskExecutor.decode(new byte[]{}, 120));
        } else {
            setRequestedOrientation(SdkConfig.instance().getOrientation());
        }
        // Must run before the getPages and getCode reads below, which depend on the loaded config.
        SdkConfig.instance().initConfig(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4c);
        rootView = findViewById(R.id.lb3);
        // Full width, wrapped height and centered gravity make the activity window look like a
        // dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView child = findViewById(R.id.pu3);
        TextView game = findViewById(R.id.w6m);
        TextView user = findViewById(R.id.nem);
        // All three entries start hidden. Only entries whose marker appears in some page string
        // are shown, and one page string can match several markers.
        child.setVisibility(View.GONE);
        game.setVisibility(View.GONE);
        user.setVisibility(View.GONE);
        String[] pages = SdkConfig.instance().getPages();
        // A null or empty page list falls back to showing just the game entry.
        if (pages != null && pages.length > 0) {
            for (int i = 0; i < SdkConfig.instance().getPages().length; i++) {
                String page = SdkConfig.instance().getPages()[i];
                if (page.contains(TaskExecutor.decode(new byte[]{}, 4))) {
                    game.setVisibility(View.VISIBLE);
                    game.setText(getResources().getString(R.string.yl7) + getResources().getString(R.string.xvg));
                }
                if (page.contains(TaskExecutor.decode(new byte[]{}, 251))) {
                    child.setVisibility(View.VISIBLE);
                    child.setText(getResources().getString(R.string.fyg) + getResources().getString(R.string.cj4));
                }
                if (page.contains(StringCodec.decode(new byte[]{}, 212))) {
                    user.setVisibility(View.VISIBLE);
                    user.setText(getResources().getString(R.string.zvb) + getResources().getString(R.string.lwz));
                }
            }
        } else {
            // Same text as the matching branch inside the loop, so the default looks the same as a
            // configured game page.
            game.setVisibility(View.VISIBLE);
            game.setText(getResources().getString(R.string.yl7) + getResources().getString(R.string.xvg));
        }
        // A missing extra gives index 0.
        companyIndex = getIntent().getIntExtra(TaskExecutor.decode(new byte[]{}, 128), 0);
        TextView agreementTv = findViewById(R.id.oe);
        // Without LinkMovementMethod the ClickableSpans in the text would not get tap events.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Mode 0 selects the main-screen strings and span offsets.
        agreementTv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.liv);
        // These tags drive the switch in onClick. The badge gets no tag, so its taps take the
        // untagged branch.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.p4i);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.mi7);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.v0b);

        LogUtils.logInfo(TaskExecutor.decode(new byte[]{}, 27), TaskExecutor.decode(new byte[]{}, 214) + SdkConfig.instance().getCode());
        // Codes 1, 2 and 3 each show their own badge drawable, and any other code hides the badge.
        flag = SdkConfig.instance().getCode();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.x72));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.je3));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.flp));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        // The activity handles its own clicks through onClick, so every button and the badge share
        // one listener.
        ageAppropriateTips.setOnClickListener(this);


        // The decline button is shown only for states 4, 5 and 6. Because getAgreementFlag maps -1
        // to 6, a state of -1 also shows it.
        int agreementFlag = getAgreementFlag();
        if ((agreementFlag == 4) || (agreementFlag == 5) || (agreementFlag == 6)) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.setImmersiveMode(this);
        Reporter.cachedAds(TaskExecutor.decode(new byte[]{}, 168));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touch events unhandled at the activity level.
        return false;
    }

    /**
     * The local flag shadows the field. It first holds the button tag and is then reused for the
     * agreement state.
     */
    @Override
    public void onClick(View v) {
        int flag;
        if (v.getTag() != null) {
            flag = (Integer) v.getTag();
            switch (flag) {
                case 1:
                    Reporter.cachedAds(TaskExecutor.decode(new byte[]{}, 187));
                    // Close asks for confirmation for states 2, 3, 5 and 6 and declines at once
                    // otherwise. For example, state 4 declines and finishes immediately, while -1
                    // becomes 6 and opens the confirmation.
                    flag = getAgreementFlag();
                    if ((flag == 5) || (flag == 6) || (flag == 2) || (flag == 3)) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    Reporter.cachedAds(StringCodec.decode(new byte[]{}, 53));
                    // Accept records the acceptance before notifying the listener, then finishes.
                    AgreementFlow.getInstance(this).accept();
                    if (AgreementFlow.getInstance(this).listener != null)
                        AgreementFlow.getInstance(this).listener.onAgreed();
                    finish();
                    break;
                case 3:
                    Reporter.cachedAds(StringCodec.decode(new byte[]{}, 117));
                    // Decline asks for confirmation only in states 5 and 6, which is narrower than
                    // the close button's set.
                    flag = getAgreementFlag();
                    if ((flag == 5) || (flag == 6)) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            // Only the untagged badge reaches here. It uses the field flag, not the shadowed
            // local. A null or empty URL opens nothing.
            if (v.getId() == R.id.v0b) {
                Context context = this;
                String policyUrl = SdkConfig.instance().getPolicyUrl(context, this.flag);
                if (!TextUtils.isEmpty(policyUrl)) {
                    SdkConfig.instance().openUrl(context, policyUrl);
                }
            }
        }
    }

    /**
     * Maps the manager's -1 state to 6 and passes every other value through unchanged.
     */
    private int getAgreementFlag() {
        int state = AgreementManager.getInstance().getAgreementState();
        if (state == -1) {
            return 6;
        } else {
            return state;
        }
    }

    /**
     * The positive callback accepts exactly like the main accept button. The negative callback
     * declines and finishes for flags 3 and 6, and otherwise just returns to the main panel. For
     * example, flag 5 from the close button goes back to the main panel, while flag 6 ends the
     * flow as a refusal.
     */
    private void showCancelDialog(final int flag) {
        Reporter.cachedAds(StringCodec.decode(new byte[]{}, 44));
        cancelDialog = createMyDialog(this, "", getString(R.string.q66), getString(R.string.agq), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reporter.cachedAds(StringCodec.decode(new byte[]{}, 34));
                // The dialog is cancelled before finish so it is not left attached to a finishing
                // activity.
                cancelDialog.cancel();
                AgreementFlow.getInstance(AgreementDialogActivity.this).accept();
                if (AgreementFlow.getInstance(AgreementDialogActivity.this).listener != null)
                    AgreementFlow.getInstance(AgreementDialogActivity.this).listener.onAgreed();
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reporter.cachedAds(TaskExecutor.decode(new byte[]{}, 24));
                // The captured parameter, not the field, decides whether this button ends the
                // flow.
                if (flag != 3 && flag != 6) {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                } else {
                    cancelDialog.cancel();
                    closeDialog();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon always returns to the main panel, whatever the flag.
                Reporter.cachedAds(TaskExecutor.decode(new byte[]{}, 24));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Back and outside touches cannot dismiss the dialog, since that would leave rootView
        // invisible with nothing on screen to restore it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE rather than GONE keeps the panel's space, so the window size does not change
        // while the confirmation shows.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the confirmation dialog with its link text in mode 1. A null listener leaves that
     * control with no click handler.
     */
    private Dialog createMyDialog(Context context, String title, String positive, String negative, View.OnClickListener tv1ClickListener, View.OnClickListener tv2ClickListener, View.OnClickListener cancelLstener) {
        Dialog baseDialog = new BaseDialog(context, 330, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.t8v, R.style.yo8);
        baseDialog.setContentView(R.layout.t8v);
        TextView agreementTv = baseDialog.findViewById(R.id.rbn);
        Button tv1 = baseDialog.findViewById(R.id.btn_positive);
        Button tv2 = baseDialog.findViewById(R.id.btn_negative);
        AppCompatImageView cancle = baseDialog.findViewById(R.id.z34);

        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Needs its own LinkMovementMethod for the same reason as the main text view.
        agreementTv.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        tv1.setText(positive);
        tv2.setText(negative);
        if (tv1ClickListener != null)
            tv1.setOnClickListener(tv1ClickListener);
        if (tv2ClickListener != null)
            tv2.setOnClickListener(tv2ClickListener);
        if (cancelLstener != null) {
            cancle.setOnClickListener(cancelLstener);
        }
        return baseDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user from leaving without choosing one of the options.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks the text resource by mode and by whether agreement text is configured, then colors
     * fixed character ranges and makes them clickable. Because the offsets are hard-coded, they
     * must match the wording of each string resource. For example, mode 0 puts privacy at [7,13),
     * user at [14,20) and child at [21,29), while mode 1 puts them at [2,6), [7,11) and [12,18).
     * If a string is shorter than a range end, setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int isReminder) {
        String child = SdkConfig.instance().getAgreementText();
        // An empty agreement text selects the two-link string and a non-empty one selects the
        // three-link string. The child link below follows the same test.
        String reminder = TextUtils.isEmpty(child) ? getResources().getString(R.string.jdf) : getResources().getString(R.string.gnr);
        int privacyPolicyLength, userAgreementLength, childPolicyLength;
        int userAgreementStart, childPolicyStart, privacyPolicyStart;
        if (isReminder == 1) {
            reminder = TextUtils.isEmpty(child) ? getResources().getString(R.string.dqb) : getResources().getString(R.string.gbi);
            privacyPolicyLength = 4;
            userAgreementLength = 4;
            childPolicyLength = 6;
            userAgreementStart = 7;
            childPolicyStart = 12;
            privacyPolicyStart = 2;
        } else {
            privacyPolicyLength = 6;
            userAgreementLength = 6;
            childPolicyLength = 8;
            userAgreementStart = 14;
            childPolicyStart = 21;
            privacyPolicyStart = 7;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(reminder);//首先获取内容
        // Without agreement text only the privacy and user ranges are colored, since the chosen
        // string has no child-policy range.
        if (TextUtils.isEmpty(child)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(TaskExecutor.decode(new byte[]{}, 85))), privacyPolicyStart, privacyPolicyStart + privacyPolicyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringCodec.decode(new byte[]{}, 201))), userAgreementStart, userAgreementStart + userAgreementLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(TaskExecutor.decode(new byte[]{}, 55))), privacyPolicyStart, privacyPolicyStart + privacyPolicyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringCodec.decode(new byte[]{}, 176))), userAgreementStart, userAgreementStart + userAgreementLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(TaskExecutor.decode(new byte[]{}, 81))), childPolicyStart, childPolicyStart + childPolicyLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Reporter.cachedAds(StringCodec.decode(new byte[]{}, 185));
                AgreementManager.getInstance().openPrivacyPolicy
                        (AgreementDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringCodec.decode(new byte[]{}, 1)));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };

        // The clickable span covers the same range as the color span above.
        spannableString.setSpan(privacyPolicySpan, privacyPolicyStart, privacyPolicyStart + privacyPolicyLength, 0);

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementManager.getInstance().openUserAgreement
                        (AgreementDialogActivity.this, companyIndex);
                Reporter.cachedAds(TaskExecutor.decode(new byte[]{}, 80));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringCodec.decode(new byte[]{}, 136)));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(userAgreementSpan, userAgreementStart, userAgreementStart + userAgreementLength, 0);

        // The child-policy link is added only when agreement text exists, matching the three-link
        // string chosen above.
        if (!TextUtils.isEmpty(child)) {
            ClickableSpan childPolicySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementManager.getInstance().openChildPolicy
                            (AgreementDialogActivity.this, companyIndex);
                    Reporter.cachedAds(StringCodec.decode(new byte[]{}, 239));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringCodec.decode(new byte[]{}, 146)));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(childPolicySpan, childPolicyStart, childPolicyStart + childPolicyLength, 0);
        }
        return spannableString;
    }

}
