package com.velnelor.mingshi.activity;

import com.velnelor.mingshi.model.VersionModel;
import com.velnelor.mingshi.support.dialog.UpdateCallback;
import com.velnelor.mingshi.support.download.task.ApkDownloader;

/**
 * The update dialog's buttons: update downloads the new version, cancel closes the app when the
 * update is forced.
 */
class VersionUpdateCallback implements UpdateCallback {
    /**
     * This keeps the activity that showed the dialog, so cancelling a forced update can finish it.
     */
    final MainActivity mainActivity;
    final VersionModel version;

    VersionUpdateCallback(MainActivity mainActivity, VersionModel version) {
        this.mainActivity = mainActivity;
        this.version = version;
    }

    @Override
    public void onUpdate() {
        new ApkDownloader(mainActivity, version.getUrl()).start();
    }

    @Override
    public void onCancel() {
        // Only fforce 1 closes the activity. Any other value lets the user keep the current
        // version.
        if (version.getFforce() == 1) {
            mainActivity.finish();
        }
    }
}
