package app.util.helper;

import android.content.DialogInterface;

/**
 * Confirm button of the location settings dialog; opens the settings through GpsLocationHelper.
 */
final class SettingsConfirmListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        GpsLocationHelper.openLocationSettings();
    }
}
