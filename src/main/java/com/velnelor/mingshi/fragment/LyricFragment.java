/*
 * Fragment that shows an ad tile in the lyric area. init() parses the "youzanUrl" config entry as
 * JSON into adModel. initUI() inflates the layout, wires the click area to LyricClickListener and,
 * when adModel exists, fills in its note text and avatar image. The ad text and image appear only
 * if init has parsed the model before initUI runs.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.event.EventMessage;
import com.velnelor.mingshi.fragment.base.BaseFragment;
import com.velnelor.mingshi.model.AdModel;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.google.gson.Gson;

public class LyricFragment extends BaseFragment {

    private LinearLayout clickArea;
    private TextView tvLyricText;
    private SimpleDraweeView imgLyricImg;
    /**
     * Package-visible so that LyricClickListener and DownloadConfirmListener can read it. It stays
     * null when the config entry is missing or empty.
     */
    AdModel adModel = null;

    @Override
    protected void init() {
        // Parsing is skipped for a null or empty entry; adModel then stays null, and clicks take
        // the Youzan fallback.
        if (AppConfig.getInstance().getConfig("youzanUrl") != null && !AppConfig.getInstance().getConfig("youzanUrl").equals("")) {
            adModel = new Gson().fromJson(AppConfig.getInstance().getConfig("youzanUrl"), AdModel.class);
        }
    }

    @Override
    protected void initUI() {
        View.inflate(getActivity(), R.layout.fragment_lyric, layBodyBox);

        clickArea = (LinearLayout) findViewById(R.id.layLyricClickArea);
        tvLyricText = (TextView) findViewById(R.id.txtLyricDesc);
        imgLyricImg = (SimpleDraweeView) findViewById(R.id.imgLyricImg);

        // The listener is attached even without an ad model, so the area stays clickable.
        clickArea.setOnClickListener(new LyricClickListener(this));
        if (adModel != null) {
            tvLyricText.setText(adModel.getNote());
            imgLyricImg.setImageURI(adModel.getAvatar());
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {

    }
}
