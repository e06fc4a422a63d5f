/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its small UI helpers. */
package com.nadia.totoro.helper;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;

public class UIHelper {
    private UIHelper() {
    }

    /** Gives the pull-to-refresh spinner the framework's four colours (blue, green, orange, red). */
    public static void setSwipeRefreshLayoutColors(SwipeRefreshLayout layout) {
        if (layout == null) return;
        layout.setColorSchemeColors(Color.parseColor("#2196F3"), Color.parseColor("#4CAF50"),
                Color.parseColor("#FF9800"), Color.parseColor("#F44336"));
    }
}
