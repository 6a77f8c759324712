/*
 * Builds audio file names from the app name plus the audio id, and removes an unfinished download
 * file for an audio item.
 */
package com.velnelor.mingshi.support.download.audio;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.R;
import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.utils.AppConfig;

import java.io.File;

public class DownloadFiles {
    /**
     * Returns true for any non-null audio, whether or not a partial file existed or its deletion
     * worked; false only for null.
     */
    public static boolean deletePartialDownload(AudioModel audio) {
        boolean result = false;
        if (audio != null) {
            result = true;
            File downloadDir = new File(AppConfig.getInstance().getConfig("gPathDownload"));

            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            String filename = DownloadFiles.getAudioFileName(audio);
            File currentFile = new File(downloadDir, filename + ".download");
            if (currentFile.exists()) {
                currentFile.delete();
            }
        }
        return result;
    }
    public static String getAudioFileName(AudioModel audio){
        // For example, an app name "A" and id 7 give "A7"; AudioDownloader appends ".download" or
        // ".mp3".
        return App.appContext.getString(R.string.app_name)+audio.getId();
    }
}
