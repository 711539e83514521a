/*
 * Shows a date picker dialog set up from a JSON string holding dialogType, year, month and day,
 * with DatePickerListener receiving the result.
 */
package app.util.helper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;

import org.json.JSONObject;

public class DatePickerHelper {

    public static void showDatePicker(Context context, String json) {
        // Malformed JSON or a missing key throws inside the try and is swallowed, so no dialog
        // appears.
        try {
            JSONObject jsonObject = new JSONObject(json);
            int dialogType = jsonObject.getInt("dialogType");
            int year = jsonObject.getInt("year");
            // Passed unchanged to DatePickerDialog, whose month argument is 0-based.
            int month = jsonObject.getInt("month");
            int day = jsonObject.getInt("day");
            DatePickerListener datePickerListener = new DatePickerListener();
            DatePickerDialog mDatePickerDialog;
            // dialogType 2 selects the device-default light theme; any other value uses Holo
            // light.
            if (dialogType == 2) {
                mDatePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, datePickerListener, year, month, day);
            } else {
                mDatePickerDialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, datePickerListener, year, month, day);
            }
            mDatePickerDialog.show();
        } catch (Exception ignored) {
        }
    }


}
