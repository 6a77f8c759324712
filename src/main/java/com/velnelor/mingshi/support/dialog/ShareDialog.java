/*
 * Builds and shows a share sheet anchored to the bottom of the screen. Each of its four platform
 * buttons gets a listener that logs analytics, calls the matching ShareCallback method and
 * dismisses the sheet. If a serialized ad is stored in AppConfig under "shareAdModel", it is
 * parsed with Gson, its avatar is shown, and taps go to AdClickListener. The context, callback and
 * dialog fields are package-visible so those listener classes can reach them.
 */
package com.velnelor.mingshi.support.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.model.AdModel;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.google.gson.Gson;

public class ShareDialog {
    Context context;
    ShareCallback callback;
    private View view;
    private SimpleDraweeView adImage;
    private RelativeLayout qqButton;
    private RelativeLayout qqZoneButton;
    private RelativeLayout weixinButton;
    private RelativeLayout pyqButton;

    /**
     * Replaced on each show call; listeners read it at click time, so they dismiss the most
     * recently created sheet.
     */
    Dialog dialog;

    public ShareDialog(Context context, ShareCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        dialog = new Dialog(context, R.style.custom_dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Screen width is stored as a decimal string; parseInt throws if it is missing or not
        // numeric.
        int screenWidth = Integer.parseInt(AppConfig.getInstance().getConfig("screenwidth"));
        lp.width = screenWidth;

        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        // initViews looks views up in the inflated view, so it must run after inflation.
        initViews();

        dialog.show();
    }

    public void initViews() {
        adImage = (SimpleDraweeView) view.findViewById(R.id.imgShareAd);
        qqButton = (RelativeLayout) view.findViewById(R.id.btnShareQQ);
        qqZoneButton = (RelativeLayout) view.findViewById(R.id.btnShareQQZone);
        weixinButton = (RelativeLayout) view.findViewById(R.id.btnShareWeixin);
        pyqButton = (RelativeLayout) view.findViewById(R.id.btnSharePYQ);

        qqButton.setOnClickListener(new QQShareClickListener(this));
        qqZoneButton.setOnClickListener(new QZoneShareClickListener(this));
        weixinButton.setOnClickListener(new WeixinShareClickListener(this));
        pyqButton.setOnClickListener(new PYQShareClickListener(this));

        // Without a stored ad, the image keeps the visibility set in the layout.
        if (AppConfig.getInstance().getConfig("shareAdModel") != null) {
            adImage.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            AdModel adModel = gson.fromJson(AppConfig.getInstance().getConfig("shareAdModel"), AdModel.class);
            adImage.setImageURI(adModel.getAvatar());
            adImage.setOnClickListener(new AdClickListener(this, adModel));
        }
    }
}
