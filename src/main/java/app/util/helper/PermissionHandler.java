/*
 * Unpacks permission results sent as messages to this handler's looper and passes them, with the
 * owning ConfirmDialogHost, to its static handler.
 */
package app.util.helper;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PermissionHandler extends Handler {

  final ConfirmDialogHost owner;

  PermissionHandler(ConfirmDialogHost host, Looper looper) {
    super(looper);
    owner = host;
  }

  @Override
  public void handleMessage(Message msg) {
    // Other message codes are ignored; code 100 carries requestCode, deniedPermissions and the
    // target object.
    if (msg.what == 100) {
      Bundle bundle = msg.getData();
      int requestCode = bundle.getInt("requestCode");
      String[] deniedPermissions = bundle.getStringArray("deniedPermissions");
      Object target = msg.obj;
      ConfirmDialogHost.handlePermissionResult(owner, target, requestCode, deniedPermissions);
    }
  }
}
