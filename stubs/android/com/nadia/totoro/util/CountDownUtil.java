/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its "resend code" count-down button. */
package com.nadia.totoro.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownUtil {
    private final int seconds;
    private final TextView textView;
    private final String endText;

    public CountDownUtil(int seconds, TextView textView, String endText) {
        this.seconds = seconds;
        this.textView = textView;
        this.endText = endText;
    }

    /** Disables the view and shows the seconds left ("59s"), then re-enables it with endText. */
    public void RunTimer() {
        textView.setEnabled(false);
        textView.setText(seconds + "s");
        new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(((millisUntilFinished + 500) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(endText);
            }
        }.start();
    }
}
