/*
 * Reports the update prompt's outcome; the cancel button and the back key both call onCancel.
 */
package com.velnelor.mingshi.support.dialog;

public interface UpdateCallback {
    public void onUpdate();
    public void onCancel();
}
