/*
 * Dialog click listener that passes the stored opt to host.confirm for any button, ignoring which
 * one was pressed.
 */
package app.util.helper;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogHost host;
    final Object opt;

    DialogClickListener(ConfirmDialogHost host, Object opt) {
        this.host = host;
        this.opt = opt;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.confirm(opt);
    }
}
