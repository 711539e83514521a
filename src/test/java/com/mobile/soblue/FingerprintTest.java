/*
 * Checks DeviceHelper.requestStoragePermission, which either sends the script a device fingerprint
 * or runs the storage permission request under code 2222. A fingerprint line carries a storage id
 * and the md5 of that id followed by the package name; sentIds checks each line against that rule.
 * A denial shows a "Permission Tips" dialog whose positive button depends on the write
 * permission's rationale flag. "Confirm" asks again, while "OK" opens the app's settings page for
 * result and checks again when it returns.
 */
package com.mobile.soblue;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
    /**
     * Captures the id, a run of non-quote characters, and a 32-digit lowercase hex digest.
     */
    static final Pattern SENT = Pattern.compile("Bridge\\.sendDeviceFingerprint\\(\"([^\"]+)\",\"([0-9a-f]{32})\"\\);");
    MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Program.start();
    }

    /** The storage ids the script was told, each checked against its md5 fingerprint. */
    List<String> sentIds() throws Exception {
        List<String> ids = new ArrayList<>();
        for (String script : Program.engineLog()) {
            if (script.startsWith("Bridge.sendDeviceFingerprint")) {
                Matcher m = SENT.matcher(script);
                // Passing the script as the message shows the offending line if it fails to match.
                assertTrue(script, m.matches());
                // The digest input is the id followed by the package name, as UTF-8 bytes.
                byte[] md5 = MessageDigest.getInstance("MD5").digest((m.group(1) + activity.getPackageName()).getBytes(UTF_8));
                // Signum 1 reads the 16 bytes as a positive number, and %032x pads with leading
                // zeros, so a digest starting with byte 0x0a prints "0a…" rather than "a…", always
                // 32 characters long.
                assertEquals(String.format("%032x", new BigInteger(1, md5)), m.group(2));
                ids.add(m.group(1));
            }
        }
        return ids;
    }

    void grant() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
    }

    ShadowActivity.PermissionsRequest request() {
        DeviceHelper.requestStoragePermission();
        // Idles the main looper so a request queued there is recorded, then checks that both
        // storage permissions are asked under 2222.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2222, asked.requestCode);
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        return asked;
    }

    AlertDialog deny(boolean rationale) {
        // Only the write permission's rationale flag is set, and the button label must follow it.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, rationale);
        request();
        activity.onRequestPermissionsResult(2222, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Tips", shadowOf(dialog).getTitle().toString());
        assertEquals(rationale ? "Confirm" : "OK", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    @Test
    public void grantedAtOnceSendsFingerprint() throws Exception {
        grant();
        DeviceHelper.requestStoragePermission();
        assertEquals(1, sentIds().size());
        // Already granted: the fingerprint goes out and no request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void notGrantedAsks2222AndGrantingSendsFingerprint() throws Exception {
        request();
        // Nothing is sent while the request is pending; granting and answering then sends one
        // line.
        assertTrue(sentIds().isEmpty());
        grant();
        activity.onRequestPermissionsResult(2222, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(1, sentIds().size());
    }

    @Test
    public void deniedForGoodOpensSettingsAndChecksAgainOnReturn() throws Exception {
        deny(false).getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());
        // The settings page is started for result under the same code, 2222.
        assertEquals(2222, settings.requestCode);
        grant();
        // The return comes with RESULT_CANCELED and no data, yet the code checks again, finds the
        // permissions granted, and sends the fingerprint.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, sentIds().size());
    }

    @Test
    public void deniedConfirmAsksAgain() {
        AlertDialog dialog = deny(true);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // Confirm asks again: a new request object under 2222.
        assertNotSame(first, again);
        assertEquals(2222, again.requestCode);
    }

    @Test
    public void twoCallsGiveTheSameStorageId() throws Exception {
        grant();
        DeviceHelper.requestStoragePermission();
        DeviceHelper.requestStoragePermission();
        List<String> ids = sentIds();
        assertEquals(2, ids.size());
        // Two calls with permission send two lines carrying the same id.
        assertEquals(ids.get(0), ids.get(1));
    }
}
