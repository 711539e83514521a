package app.util.helper;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalrovex.union.Link;

/**
 * Tells the script the picked date; month counts from 0, as the picker was given it.
 */
final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Link.callbackJs(String.format("Bridge.onDatePicked(\"%d\",\"%d\",\"%d\");", year, month, dayOfMonth));
    }
}
