/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its runtime permission requests. */
package com.nadia.totoro.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    public static final int REQUEST_CAMERA = 0x101;

    private final Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /** Asks for CAMERA unless it is granted already. */
    public void requestCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }
}
