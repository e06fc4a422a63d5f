/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its single-choice list dialog returning a name and a code. */
package com.nadia.totoro.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MuSingleChoiceDialog {

    public interface MuSingleSelectedDialogCallback {
        void listItemClick(String first, String second, int position);
    }

    private MuSingleChoiceDialog() {
    }

    /**
     * With names == null, arrayResOrChecked is a string-array resource: the names come from it,
     * each code is the row position and nothing is pre-checked. Otherwise it is the checked row
     * and each code is codes.get(row).
     */
    public static void show(FragmentActivity activity, String title, int arrayResOrChecked,
                            List<String> names, final List<String> codes,
                            final MuSingleSelectedDialogCallback callback) {
        final List<String> items;
        final boolean codesFromPosition;
        int checked;
        if (names == null) {
            items = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(arrayResOrChecked)));
            codesFromPosition = true;
            checked = -1;
        } else {
            items = names;
            codesFromPosition = false;
            checked = arrayResOrChecked;
        }
        if (checked < 0 || checked >= items.size()) checked = -1;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = codesFromPosition || codes == null || which >= codes.size()
                                ? String.valueOf(which) : codes.get(which);
                        if (callback != null) callback.listItemClick(items.get(which), code, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
