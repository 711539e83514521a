package app.util.helper;

import android.content.DialogInterface;

/**
 * Cancel button of LocationBridge's location dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocationBridge.cancelDialog();
    }
}
