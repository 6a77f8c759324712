/*
 * Shows a non-cancelable update prompt sized from screen metrics stored in AppConfig. An optional
 * HTML description can be set beforehand through setDescription. The two buttons report onUpdate
 * or onCancel and dismiss the prompt. The back key only reports onCancel, through BackKeyDialog.
 */
package com.velnelor.mingshi.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnelor.mingshi.R;
import com.velnelor.mingshi.support.utils.AppConfig;

public class UpdateDialog {
    private Context context;
    UpdateCallback callback;
    private String description;
    private String cancelText = "取消";
    private String okText = "更新";

    public UpdateDialog(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        final Dialog dialog = new BackKeyDialog(this, context, R.style.custom_dialog);

        // With both flags off, outside taps and normal cancel handling cannot close the prompt, so
        // the buttons are the way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_check_update, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = Integer.parseInt(AppConfig.getInstance().getConfig("screenwidth"));
        float screenDensity = Float.parseFloat(AppConfig.getInstance().getConfig("screendensity"));
        // The width is three quarters of the stored screen width in pixels, truncated: 1080 gives
        // 810.
        lp.width = (int) (screenWidth * 0.75);
        //详情框高度，160dp
        lp.height = (int) (160 * screenDensity + 0.5f);
        window.setAttributes(lp);

        TextView descView = (TextView) view.findViewById(R.id.txtUpdateDesc);
        TextView okView = (TextView) view.findViewById(R.id.txtUpdateOK);
        TextView cancelView = (TextView) view.findViewById(R.id.txtUpdateCancel);

        // A null or empty description leaves the layout's default text in place.
        if (description != null && !description.equals("")) {
            descView.setText(Html.fromHtml(description));
        }

        cancelView.setText(cancelText);
        okView.setText(okText);

        cancelView.setOnClickListener(new UpdateCancelClickListener(this, dialog));
        okView.setOnClickListener(new UpdateConfirmClickListener(this, dialog));

        dialog.show();
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
