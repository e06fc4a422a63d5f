/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its phone, mail and WeChat launchers. */
package com.nadia.totoro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TelephoneUtil {
    private final Context context;

    public TelephoneUtil(Context context) {
        this.context = context;
    }

    /** Places the call directly (needs CALL_PHONE). */
    public void callPhone(String phone) {
        start(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /** Opens the dialler with the number filled in. */
    public void callSysDial(String phone) {
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void sendMail(String mail) {
        start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail)));
    }

    /** Opens WeChat; nothing happens when it is not installed. */
    public void jumpWeChat() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) start(intent);
    }

    private void start(Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles it: nothing to open.
        }
    }
}
