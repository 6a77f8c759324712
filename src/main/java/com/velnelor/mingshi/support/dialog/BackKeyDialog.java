/*
 * Dialog used by UpdateDialog that reroutes the back key to the update callback's onCancel.
 */
package com.velnelor.mingshi.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

class BackKeyDialog extends Dialog {
    final UpdateDialog updateDialog;

    BackKeyDialog(UpdateDialog updateDialog, Context context, int theme) {
        super(context, theme);
        this.updateDialog = updateDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run and the
        // dialog itself is left showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.updateDialog.callback.onCancel();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
