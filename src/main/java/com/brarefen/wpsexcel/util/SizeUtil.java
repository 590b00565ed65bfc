/*
 * Converts dp to pixels, rounding to the nearest: 10dp at density 2.75 is 27.5 + 0.5, giving 28.
 */
package com.brarefen.wpsexcel.util;

import android.content.Context;

public class SizeUtil {

    public static int dp2pxEx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
