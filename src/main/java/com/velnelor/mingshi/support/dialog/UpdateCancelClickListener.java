/*
 * Cancel button handler for the update prompt. It reports onCancel to UpdateDialog's callback,
 * then dismisses the exact dialog instance it was built with.
 */
package com.velnelor.mingshi.support.dialog;

import android.app.Dialog;
import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
    final UpdateDialog updateDialog;
    final Dialog dialog;

    UpdateCancelClickListener(UpdateDialog updateDialog, Dialog dialog) {
        this.updateDialog = updateDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.updateDialog.callback.onCancel();
        this.dialog.dismiss();
    }
}
