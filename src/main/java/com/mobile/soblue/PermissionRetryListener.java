/*
 * Dialog click listener that asks for storage permission again through DeviceHelper, whichever
 * button was pressed.
 */
package com.mobile.soblue;

import android.content.DialogInterface;

class PermissionRetryListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PermissionRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeviceHelper.requestStoragePermission();
    }
}
