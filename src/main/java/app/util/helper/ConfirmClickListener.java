package app.util.helper;

import android.content.DialogInterface;

/**
 * Confirm button of LocationBridge's location dialog: opens the location settings.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationBridge.openLocationSettings();
    }
}
