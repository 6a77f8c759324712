/*
 * Scales dp by the configured screendensity and rounds half up: 1.5 × 3 gives 5.
 */
package com.velnelor.mingshi.support.utils;

public class DensityUtils{
    public static int dpToPixels(int dp) {
        return (int) (Float.parseFloat(AppConfig.getInstance().getConfig("screendensity")) * dp + 0.5f);
    }
}
