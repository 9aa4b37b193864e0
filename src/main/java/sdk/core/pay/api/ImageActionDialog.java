package sdk.core.pay.api;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ss.wmgzjhl.mi.R;

/**
 * The pay-again dialog after a failed payment: a give-up button and up to two pay-another-way buttons; a button
 * shows only once it has a listener.
 */
public class ImageActionDialog extends Dialog {
    private final Button firstButton;
    private final Button actionButton;
    private final Button secondButton;

    public ImageActionDialog(Context context) {
        super(context);
        setContentView(R.layout.image_action_dialog);
        setTitle(R.string.pay_again_title);
        firstButton = findViewById(R.id.pay_again_first);
        actionButton = findViewById(R.id.pay_again_action);
        secondButton = findViewById(R.id.pay_again_second);
    }

    private static void bind(Button button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public void setFirstListener(View.OnClickListener listener) {
        bind(firstButton, listener);
    }

    public void setActionListener(View.OnClickListener listener) {
        bind(actionButton, listener);
    }

    public void setSecondListener(View.OnClickListener listener) {
        bind(secondButton, listener);
    }
}
