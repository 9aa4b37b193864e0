package sdk.core.common.base.dialog;

import sdk.core.common.base.dialog.approve.ApproveDialog;

/**
 * Holds the common dialogs that the pay facade shows on request.
 */
public final class DialogHolder {
    public static ApproveDialog approveDialog;

    private DialogHolder() {
    }
}
