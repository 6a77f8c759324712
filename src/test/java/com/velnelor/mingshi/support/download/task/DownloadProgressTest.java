/*
 * Checks that DownloadProgress turns a total and a done count into a percent kept within 0 to 100:
 * 50 of 200 gives 25, 150 of 100 caps at 100, and -5 floors at 0.
 */
package com.velnelor.mingshi.support.download.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DownloadProgressTest {

    @Test
    public void thePercentIsClampedToZeroToHundred() {
        assertEquals(25, new DownloadProgress(200, 50).getPercent());
        assertEquals(100, new DownloadProgress(100, 150).getPercent());
        assertEquals(0, new DownloadProgress(100, -5).getPercent());
    }
}
