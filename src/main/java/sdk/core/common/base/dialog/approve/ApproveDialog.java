package sdk.core.common.base.dialog.approve;

import android.app.Dialog;
import android.content.Context;

/**
 * The common approval dialog that the pay facade shows.
 */
public class ApproveDialog extends Dialog {

    public ApproveDialog(Context context) {
        super(context);
    }
}
