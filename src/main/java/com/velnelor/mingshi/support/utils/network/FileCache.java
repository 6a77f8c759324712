/*
 * Stores response strings as files named by key in the directory from the gPathCache config value,
 * using one shared instance. ApiRequest reads with a maximum age in seconds, writes after a valid
 * response and deletes rejected entries. Building the instance also starts a one-off background
 * sweep that removes files more than twelve days old.
 */
package com.velnelor.mingshi.support.utils.network;

import android.util.Log;

import com.velnelor.mingshi.support.utils.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCache {
    private File dir;

    private FileCache() {
        // The sweep runs once per instance, on its own thread, alongside any early reads.
        dir = new File(AppConfig.getInstance().getConfig("gPathCache"));
        new Thread(new FileCacheCleaner(this)).start();
    }

    private static FileCache instance = null;

    public static FileCache getInstance() {
        if (instance == null) {
            instance = new FileCache();
        }
        return instance;
    }

    public File getFile(String key) {
        return new File(dir, key);
    }

    /**
     * Returns null for a missing, stale or unreadable file.
     */
    public String read(String key, long etts) {
    	String data = null;
        File file = getFile(key);
        if (file == null || !file.exists() || !file.isFile()) {
            return data;
        }

        long ts = System.currentTimeMillis();
        // A negative etts disables the age check. Otherwise age is whole seconds rounded down, so
        // a file 7199.9 s old passes etts 7200 but one 7200.0 s old does not.
        if (etts < 0 || (ts - file.lastModified()) / 1000 < etts) {
            try {
                byte[] buf = new byte[1024];
                FileInputStream in = new FileInputStream(file);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int ret = -1;
                while ((ret = in.read(buf)) != -1) {
                    bytes.write(buf, 0, ret);
                }
                in.close();
                // Decodes with the platform default charset, the same one getBytes uses in write.
                data = new String(bytes.toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public void write(String key, String data) {
        if (!dir.exists()) {
            // mkdir creates only the last level; if the parent is missing, the write below throws
            // and is only logged.
            dir.mkdir();
        }
        File file = getFile(key);
        try {
            // false truncates earlier content stored under the same key.
            FileOutputStream out = new FileOutputStream(file, false);
            out.write(data.getBytes());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteExpired() {
        long nowts = System.currentTimeMillis();

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            long expts = nowts - file.lastModified();
            // Uses the absolute difference, so a file dated more than twelve days in the future is
            // removed too.
            if (expts < 0)
                expts = -expts;
            if (expts > 12 * 24 * 3600 * 1000L) {// 超过12天删除
                Log.w("FileCache", "delete:" + file.getAbsolutePath());
                file.delete();
            }
        }
    }

    public void delete(String key) {
        File file = new File(dir, key);
        if (file != null) {
            file.delete();
        }
    }
}
