package com.mobile.soblue;

import android.content.DialogInterface;

/**
 * Dialog click handler that ends the process with exit status 0, whichever button was pressed.
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        System.exit(0);
    }
}
