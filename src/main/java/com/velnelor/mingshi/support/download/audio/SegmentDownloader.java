/*
 * Downloads one byte range of a URL into its place in a shared file, so several threads fill one
 * file in parallel. AudioDownloader polls finished and downloadedBytes from its own thread, which
 * is why both are volatile.
 */
package com.velnelor.mingshi.support.download.audio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class SegmentDownloader  extends Thread{
    private URL url;
    private File file;
    private int chunkSize;
    private int segmentIndex;
    private volatile boolean finished = false;
    private volatile int downloadedBytes = 0;
    public SegmentDownloader(URL url,File file, int chunkSize, int segmentIndex) {
        this.url = url;
        this.file=file;
        this.chunkSize = chunkSize;
        this.segmentIndex = segmentIndex;
    }
    public boolean isFinished() {
        return finished;
    }

    public int getDownloadedBytes() {
        return downloadedBytes;
    }

    public void run() {
        BufferedInputStream bis = null;
        RandomAccessFile fos = null;
        byte[] buf = new byte[1024];
        URLConnection conn = null;
        try {
            conn = url.openConnection();
            conn.setAllowUserInteraction(true);
            // Segments are numbered from 1. With chunkSize 400, segment 2 asks for bytes 400-799
            // and writes from offset 400; the last range may end past the file's end.
            int startPos = chunkSize * (segmentIndex - 1);
            int endPos = chunkSize * segmentIndex - 1;
            conn.setRequestProperty("Range", "bytes=" + startPos + "-"
                    + endPos);
            bis = new BufferedInputStream(conn.getInputStream());
            // "rwd" writes content to the device synchronously; each segment thread opens its own
            // handle on the same file.
            fos = new RandomAccessFile(file, "rwd");
            fos.seek(startPos);
            int size = 0;
            while ((size = bis.read(buf, 0, buf.length)) != -1) {
                fos.write(buf, 0, size);
                // Only this thread writes the counter; volatile lets the polling thread see it.
                downloadedBytes = downloadedBytes + size;
            }
            // Set only when the stream ends without an IOException; after a failure it stays false
            // while the thread ends, which AudioDownloader counts as a failed download.
            finished = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in every case; errors on close are only printed.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
