/*
 * Parses a JSON message holding dialogType, year, month and day and shows a date picker set to
 * that date, reporting the pick to a new DatePickerListener. The month goes straight to
 * DatePickerDialog, which counts months from 0.
 */
package app.util.helper;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;

import org.json.JSONObject;

public class DatePickerHelper2 {

    public static void showDatePicker(Context activity, String msg) {
        // 创建日期选择对话框
        try {
            JSONObject object = new JSONObject(msg);
            int dialogType = object.getInt("dialogType");
            int year = object.getInt("year");
            int month = object.getInt("month");
            int day = object.getInt("day");
            DatePickerDialog.OnDateSetListener listener = new DatePickerListener();
            DatePickerDialog dialog;
            // A dialogType of 2 picks the device-default light theme; any other value picks the
            // Holo light theme.
            if (dialogType == 2) {
                dialog = new DatePickerDialog(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, listener, year, month, day);
            } else {
                dialog = new DatePickerDialog(activity, AlertDialog.THEME_HOLO_LIGHT, listener, year, month, day);
            }
            // 显示对话框
            dialog.show();
        }catch (Exception e){

        }
    }
}
