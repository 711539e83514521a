/*
 * Flow: with() makes the host, the setters fill the request code, auto flag and permissions, and
 * request() starts it. Missing permissions come either from the live permission state or from a
 * system result. Each report is queued as a message, so the callback runs later on the main
 * thread. After a system request, the activity must pass its result to onRequestPermissionsResult,
 * or nothing is reported.
 */
package app.util.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for a set of permissions for an activity and reports the outcome to it, when it is a
 * PermissionCallback, through PermissionHandler on the main looper. With autoRequest the system
 * request is made at once; otherwise a confirmation dialog comes first and goes on through
 * confirm.
 */
public class ConfirmDialogHost {
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, String... permissions);

        void onPermissionsDenied(int requestCode, String... permissions);
    }

    private final Activity activity;
    private final PermissionHandler handler = new PermissionHandler(this, Looper.getMainLooper());
    /**
     * Stays 0 unless setRequestCode is called; results carrying any other code are ignored.
     */
    private int requestCode;
    private boolean autoRequest;
    /**
     * Starts empty, so a request with nothing set reports granted at once with an empty array.
     */
    private String[] permissions = new String[0];

    private ConfirmDialogHost(Activity activity) {
        this.activity = activity;
    }

    public static ConfirmDialogHost with(Activity activity) {
        return new ConfirmDialogHost(activity);
    }

    public ConfirmDialogHost setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ConfirmDialogHost setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
        return this;
    }

    public ConfirmDialogHost setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Reports granted at once when nothing is missing; otherwise asks for the missing ones.
     */
    public ConfirmDialogHost request() {
        // A null result array makes missing() read the live state, so permissions already held are
        // not asked again.
        String[] missing = missing(permissions, null);
        if (missing.length == 0) {
            report(missing);
        } else if (autoRequest) {
            confirm(missing);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("This feature needs your permission.")
                    .setPositiveButton("OK", new DialogClickListener(this, missing))
                    .show();
        }
        return this;
    }

    void confirm(Object opt) {
        ActivityCompat.requestPermissions(activity, (String[]) opt, requestCode);
    }

    /** An interrupted request (empty arrays) reports nothing. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.requestCode && permissions.length > 0) {
            // Reuses missing() with the system's results: asked {A, B} with results {GRANTED,
            // DENIED} reports only B as denied.
            report(missing(permissions, grantResults));
        }
    }

    private String[] missing(String[] asked, int[] grantResults) {
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // grantResults is read at the same index as asked, so it needs at least as many
            // entries.
            int result = grantResults == null
                    ? ContextCompat.checkSelfPermission(activity, asked[i]) : grantResults[i];
            if (result != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        return denied.toArray(new String[0]);
    }

    private void report(String[] deniedPermissions) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        bundle.putStringArray("deniedPermissions", deniedPermissions);
        // The activity rides as the message object and the code and denied list as its data;
        // sending queues delivery instead of calling back now.
        Message msg = handler.obtainMessage(100, activity);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    static void handlePermissionResult(ConfirmDialogHost host, Object target, int requestCode,
                                       String[] deniedPermissions) {
        if (!(target instanceof PermissionCallback)) {
            return;
        }
        // On grant the whole configured set is reported, not just what was asked: with {A, B} set
        // and only B missing, granting B reports {A, B}.
        if (deniedPermissions == null || deniedPermissions.length == 0) {
            ((PermissionCallback) target).onPermissionsGranted(requestCode, host.permissions);
        } else {
            ((PermissionCallback) target).onPermissionsDenied(requestCode, deniedPermissions);
        }
    }
}
