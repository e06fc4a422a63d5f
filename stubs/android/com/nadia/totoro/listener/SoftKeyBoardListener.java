/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its soft-keyboard show/hide watcher. */
package com.nadia.totoro.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private final OnSoftKeyBoardChangeListener listener;
    private boolean shown;
    private int keyboardHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    /** The keyboard is taken as shown when it hides more than a quarter of the root view. */
    private void check() {
        int rootHeight = rootView.getHeight();
        if (rootHeight <= 0 || listener == null) return;
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int covered = rootHeight - frame.bottom;
        if (covered > rootHeight / 4) {
            if (!shown || covered != keyboardHeight) {
                shown = true;
                keyboardHeight = covered;
                listener.keyBoardShow(covered);
            }
        } else if (shown) {
            shown = false;
            listener.keyBoardHide(keyboardHeight);
        }
    }
}
