/*
 * Drives the location feature under Robolectric through Link and the static helpers, with both the
 * network and GPS providers enabled on the shadow LocationManager. Each test starts location with
 * a JSON config. It answers the permission request under code 10086 by calling the activity's
 * result method. It then checks the recorded LocationRequests, the listeners, the script lines in
 * Program.engineLog and any alert dialog. Activity restarts destroy Program.screen and call
 * Program.start again, which checks that listeners and dialogs move with the current activity.
 */
package app.util.helper;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.jalrovex.union.Link;
import com.mobile.soblue.MainActivity;
import com.mobile.soblue.Program;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Both location permissions in the order the request must list them; also passed as the
     * permissions argument of every simulated answer.
     */
    static final String[] LOCATION = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION};
    MainActivity activity;
    /**
     * Shadow of the activity's LocationManager, which records the requests and listeners the code
     * registers and accepts simulated locations.
     */
    ShadowLocationManager locations;

    @Before
    public void start() throws Exception {
        activity = Program.start();
        locations = shadowOf(activity.getSystemService(LocationManager.class));
        // With GPS enabled as well, an empty GPS request list later shows that the code chose the
        // network provider, not that it found GPS off.
        locations.setProviderEnabled(GPS_PROVIDER, true);
        locations.setProviderEnabled(NETWORK_PROVIDER, true);
    }

    void startLocation(boolean force) {
        // minTime is in seconds and minDistance in meters: 5 becomes a 5000 ms interval and 10
        // becomes 10 m in the recorded request. Idling afterwards runs anything the call queued on
        // the main thread before the test looks.
        Link.startLocation("{\"isRequestPermission\":true,\"isForce\":" + force + ",\"minTime\":5,\"minDistance\":10}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    void answer(int result) {
        // Answers request 10086 with the same result for both permissions, as one user choice for
        // the pair.
        activity.onRequestPermissionsResult(10086, LOCATION, new int[]{result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    void grant() {
        shadowOf(activity.getApplication()).grantPermissions(LOCATION);
    }

    void fix(double longitude, double latitude) {
        Location fix = new Location(NETWORK_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        // Gives the location a current elapsed-realtime stamp instead of the default zero.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(fix);
    }

    @Test
    public void withPermissionUsesNetworkAndSendsEachFixAgainAfterARestartUntilStopped() throws Exception {
        grant();
        startLocation(false);
        List<LocationRequest> requests = locations.getLocationRequests(NETWORK_PROVIDER);
        assertEquals(1, requests.size());
        assertEquals(5000, requests.get(0).getIntervalMillis());
        assertEquals(10f, requests.get(0).getMinUpdateDistanceMeters(), 0f);
        assertTrue(locations.getLocationRequests(GPS_PROVIDER).isEmpty());
        fix(116.4, 39.9);
        // The coordinates reach the script as two quoted strings, longitude first: 116.4, then
        // 39.9.
        assertTrue(Program.engineLog().contains("Bridge.locationUpdate(\"116.4\",\"39.9\");"));

        // Tearing down the activity must unregister the listener before a fresh activity starts
        // location again.
        Program.screen.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        activity = Program.start();
        startLocation(false);
        fix(77.2, 28.6);
        // Advances the main looper clock by the requested 5000 ms interval between the two
        // locations, and both must then appear in the log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        fix(72.8, 19.1);
        List<String> log = Program.engineLog();
        assertTrue(log.contains("Bridge.locationUpdate(\"77.2\",\"28.6\");"));
        assertTrue(log.contains("Bridge.locationUpdate(\"72.8\",\"19.1\");"));

        // After a stop through Link, no listener is left and a later location at 1.5, 2.5 produces
        // no script line.
        Link.stopLocation();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        fix(1.5, 2.5);
        assertFalse(Program.engineLog().toString().contains("1.5"));

        // A direct stop followed by a start must leave exactly one listener, so a start after a
        // stop registers once more, and only once.
        LocationBridge.stopLocationUpdates();
        startLocation(false);
        assertEquals(1, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void withoutPermissionAsks10086AndGrantingCoarseAloneStarts() {
        startLocation(false);
        // Without permission the start asks for both under 10086 and registers nothing until the
        // answer.
        assertEquals(10086, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(locations.getLocationRequests(NETWORK_PROVIDER).isEmpty());
        // Only coarse is granted and reported while fine stays denied, yet one network request
        // follows.
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(10086, LOCATION, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, locations.getLocationRequests(NETWORK_PROVIDER).size());
    }

    @Test
    public void deniedWithForceShowsDialogToSettingsOrCancel() throws Exception {
        startLocation(true);
        answer(PERMISSION_DENIED);
        // Clears earlier started activities so the next read sees only what the dialog's button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A denial with isForce true shows a dialog titled "Tips"; its positive button opens the
        // system location source settings.
        assertEquals("Tips", shadowOf(dialog).getTitle().toString());
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // A second denial leaves the dialog showing; the negative button then closes it and starts
        // nothing.
        answer(PERMISSION_DENIED);
        assertTrue(dialog.isShowing());
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Program.screen.pause().stop().destroy();
        activity = Program.start();
        startLocation(true);
        answer(PERMISSION_DENIED);
        // After a new activity, a new denial shows a different dialog instance.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void gpsLocationHelperStartsOnCoarseAloneAndAgainAfterAStopAndBuildsItsDialogPerActivity() throws Exception {
        String config = "{\"isRequestPermission\":true,\"isForce\":true,\"minTime\":5,\"minDistance\":10}";
        // The helper gets its activity first; its permission results arrive here through its own
        // static method rather than through the activity.
        GpsLocationHelper.setActivity(activity);
        GpsLocationHelper.startLocationUpdates(activity, config);
        GpsLocationHelper.onRequestPermissionsResult(10086, LOCATION, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        shadowOf(activity.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        // Granting coarse alone, with the fine entry denied, registers one listener.
        GpsLocationHelper.onRequestPermissionsResult(10086, LOCATION, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals(1, locations.getLocationUpdateListeners().size());

        // A stop clears the listener, and the next start registers exactly one again.
        GpsLocationHelper.stopLocationUpdates();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        GpsLocationHelper.startLocationUpdates(activity, config);
        assertEquals(1, locations.getLocationUpdateListeners().size());

        Program.screen.pause().stop().destroy();
        // Pointing the helper at a new activity and denying again yields a dialog other than the
        // first.
        GpsLocationHelper.setActivity(Program.start());
        GpsLocationHelper.onRequestPermissionsResult(10086, LOCATION, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedWithoutForceShowsNothing() {
        startLocation(false);
        answer(PERMISSION_DENIED);
        // Without isForce a denial shows no dialog and requests no updates.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(locations.getLocationRequests(NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void badJsonStartsNothing() {
        grant();
        // Truncated JSON: even with permissions granted, no listener is registered and no
        // permission is requested.
        Link.startLocation("{\"isRequestPermission\":true,");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
