/*
 * Renders playlist rows, each with an ordinal and the audio name. A row is highlighted when it is
 * the audio PlayerManager reports as current. Binding a row also deletes that audio's partial
 * download unless DownloadManager is downloading it now. Every row gets a PlaylistClickListener
 * that moves playback to the row's position.
 */
package com.velnelor.mingshi.support.adapter.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.fragment.PlaylistFragment;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.adapter.BaseModelAdapter;
import com.velnelor.mingshi.support.download.audio.DownloadFiles;
import com.velnelor.mingshi.support.download.audio.DownloadManager;
import com.velnelor.mingshi.support.player.PlayerManager;

import java.util.List;

/**
 * @ClassName AudioListAdapter
 * @Description 播放列表
 */
public class AudioListAdapter extends BaseModelAdapter<AudioModel> {

    public AudioListAdapter(Context context, List<AudioModel> items) {
        super(context, items);
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_playlist, null);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layList);
            holder.number = (TextView) convertView.findViewById(R.id.txtListNum);
            holder.title = (TextView) convertView.findViewById(R.id.txtListTitle);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        AudioModel audio = items.get(position);// 取得当前音频

        // 删除除正在下载的音频缓存文件
        if (DownloadManager.getInstance().getCurrentTask() != null) {// 判断下载任务是否存在，避免空指针异常
            // Only the audio being downloaded keeps its partial file. Every other row's leftover
            // file is removed each time the row is drawn.
            if (DownloadManager.getInstance().getCurrentTask().getModel().getId() != audio.getId())// 当前下载的音频ID不等于需要加载的音频ID
                DownloadFiles.deletePartialDownload(audio);
        } else// 如果没有下载任务，则可直接删除
            DownloadFiles.deletePartialDownload(audio);

        // 每页20条，计算列表序号
        int number = (PlaylistFragment.nowMinPage - 1) * PlaylistFragment.pageSize + position;
        // The number continues across pages. With nowMinPage 2 and pageSize 20, position 3 gives
        // 23 and shows "24". Numbers below 9 get a leading zero, so position 0 on page 1 shows
        // "01".
        if (number < 9)
            holder.number.setText("0" + (number + 1));
        else
            holder.number.setText(number + 1 + "");

        holder.title.setText(audio.getName());
        // Assumes a non-empty player playlist, since getCurrent returns null otherwise.
        if (audio.getId() == PlayerManager.getInstance().getCurrent().getId()) {// 显示正在播放的音频
            holder.number.setTextColor(App.appContext.getResources().getColor(R.color.playlistNowPlaying));
            holder.title.setTextColor(App.appContext.getResources().getColor(R.color.playlistNowPlaying));
        } else {
            holder.number.setTextColor(App.appContext.getResources().getColor(R.color.playlistNumber));
            holder.title.setTextColor(App.appContext.getResources().getColor(R.color.playlistText));
        }

        // A fresh listener per bind keeps the audio and position matching what this row now shows.
        holder.layout.setOnClickListener(new PlaylistClickListener(this, audio, position));

        return convertView;
    }
}
