/*
 * Forwards a click on the settings dialog's cancel button to
 * GpsLocationHelper.onSettingsCancelled, which dismisses that dialog.
 */
package app.util.helper;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        GpsLocationHelper.onSettingsCancelled();
    }
}
