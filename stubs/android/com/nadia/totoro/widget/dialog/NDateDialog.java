/* Stand-in for the com.nadia.totoro base framework (not served by any registry): its date picker dialog. */
package com.nadia.totoro.widget.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class NDateDialog {

    public interface DateCallback {
        /** month runs 1 to 12. */
        void selectDate(int year, int month, int day);
    }

    private final Context context;

    public NDateDialog(Context context) {
        this.context = context;
    }

    /** theme 0 uses the default dialog theme; the picker opens on the given calendar's date. */
    public void showDatePickerDialog(int theme, Calendar calendar, final DateCallback callback) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (callback != null) callback.selectDate(year, month + 1, dayOfMonth);
            }
        };
        Calendar c = calendar == null ? Calendar.getInstance() : calendar;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = theme == 0
                ? new DatePickerDialog(context, listener, year, month, day)
                : new DatePickerDialog(context, theme, listener, year, month, day);
        dialog.show();
    }
}
