/*
 * Callbacks that CommonDialog calls, before dismissing itself, when OK or Cancel is chosen.
 */
package com.velnelor.mingshi.support.dialog;

public interface DialogListener {
    public void onConfirm(CommonDialog dialog);

    public void onCancel(CommonDialog dialog);
}
