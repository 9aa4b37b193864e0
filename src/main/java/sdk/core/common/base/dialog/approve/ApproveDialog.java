package sdk.core.common.base.dialog.approve;

import android.app.Dialog;
import android.content.Context;

import com.ss.wmgzjhl.mi.R;

/**
 * The common approval dialog that the pay facade shows: a button closes it.
 */
public class ApproveDialog extends Dialog {

    public ApproveDialog(Context context) {
        super(context);
        setContentView(R.layout.approve_dialog);
        findViewById(R.id.approve_ok).setOnClickListener(v -> dismiss());
    }
}
