/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its single-choice list dialog with a cancel button. */
package com.nadia.totoro.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.List;

public class NSingleChoiceDialog {

    public interface NSingleDialogCallback {
        void listItemClick(String selectedData, int position);

        void cancel(View view);
    }

    private NSingleChoiceDialog() {
    }

    public static void show(FragmentActivity activity, int checked, final List<String> list,
                            final NSingleDialogCallback callback) {
        if (checked < 0 || checked >= list.size()) checked = -1;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(list.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.listItemClick(list.get(which), which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) callback.cancel(((AlertDialog) dialog).getButton(which));
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
