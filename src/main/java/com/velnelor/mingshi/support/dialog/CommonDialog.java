/*
 * Reusable two-button dialog. The constructor only stores the texts, the cancel-visibility flag
 * and the listener. The views are built in onCreate, so the stored labels apply when the dialog is
 * first shown. OK clicks, Cancel clicks and the back key all pass through one onClick, which calls
 * onConfirm or onCancel and then dismisses.
 */
package com.velnelor.mingshi.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velnelor.mingshi.R;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String desc;
    private String okText;
    private String cancelText;
    private boolean showCancel;
    /**
     * When this is null, taps on either button and the back key are all ignored, and none of them
     * dismisses the dialog.
     */
    private DialogListener listener = null;

    private TextView titleView;
    private TextView descView;
    private TextView okView;
    private TextView cancelView;

    public CommonDialog(Context context, String title, String desc, String ok, String cancel, boolean showCancel, DialogListener listener) {
        super(context, R.style.custom_dialog);
        this.title = title;
        this.desc = desc;
        this.listener = listener;
        this.okText = ok;
        this.cancelText = cancel;
        this.showCancel = showCancel;
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_common);
        this.setCancelable(true);

        titleView = (TextView) findViewById(R.id.txtDialogTitle);
        descView = (TextView) findViewById(R.id.txtDialogDesc);
        okView = (TextView) findViewById(R.id.txtDialogOK);
        cancelView = (TextView) findViewById(R.id.txtDialogCancel);

        titleView.setText(this.title);
        descView.setText(this.desc);
        okView.setOnClickListener(this);
        okView.setText(this.okText);
        cancelView.setOnClickListener(this);
        cancelView.setText(this.cancelText);

        // INVISIBLE keeps the cancel button's space in the layout instead of collapsing it.
        if (!this.showCancel) {
            cancelView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        // The listener runs before dismiss, so it sees the dialog still showing.
        if (v.getId() == R.id.txtDialogOK) {
            listener.onConfirm(this);
            dismiss();
        } else if (v.getId() == R.id.txtDialogCancel) {
            listener.onCancel(this);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the cancel path, so the listener gets onCancel even when the cancel
        // button is hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClick(cancelView);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
