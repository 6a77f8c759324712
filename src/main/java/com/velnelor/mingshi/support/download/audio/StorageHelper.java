package com.velnelor.mingshi.support.download.audio;

import android.os.Environment;
import android.os.StatFs;

public class StorageHelper {
    private static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

    /**
     * Returns true whenever the file system at the path reports any blocks, without looking at
     * free space.
     */
    public static Boolean isStorageAvailable(String path) {
        // StatFs throws IllegalArgumentException for a path that does not exist.
        StatFs statFs = new StatFs(path);

        // the file system at the path has blocks at all
        if (statFs.getBlockCount() > 0)
            return true;
        else
            return false;
    }
}
