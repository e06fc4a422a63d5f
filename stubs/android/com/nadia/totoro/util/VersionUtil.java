/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its app version lookup. */
package com.nadia.totoro.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtil {
    private final Context context;

    public VersionUtil(Context context) {
        this.context = context;
    }

    /** The installed versionName, "" when it is not set. */
    public String getVerName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
