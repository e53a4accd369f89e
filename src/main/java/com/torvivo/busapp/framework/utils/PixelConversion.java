/*
 * Turns dp into whole pixels for the current screen density.
 */
package com.torvivo.busapp.framework.utils;

import android.content.Context;

/**
 * Density conversions for sizes given in dp.
 */
public class PixelConversion {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results: 3 dp at density 1.5 gives 4.5 + 0.5, cast to 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
