package com.mobile.soblue;

import android.content.DialogInterface;

/**
 * Dialog click handler that opens this app's system settings page through DeviceHelper with
 * request code 2222, whichever button was pressed.
 */
class SettingsDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SettingsDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DeviceHelper.openAppSettings(2222);
    }
}
