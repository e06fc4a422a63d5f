package com.prilera.lxy.common.utils

import android.content.Context

/**
 * Converts dp to pixels with the screen density, rounding to the nearest pixel.
 */
object DensityUtil {
    fun dip2px(context: Context, dpValue: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (dpValue * scale + 0.5f).toInt()
    }
}
