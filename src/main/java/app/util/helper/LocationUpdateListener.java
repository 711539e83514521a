package app.util.helper;

import android.location.Location;
import android.location.LocationListener;

/**
 * Hands each location fix to the script through LocationBridge.
 */
final class LocationUpdateListener implements LocationListener {
    @Override
    public void onLocationChanged(Location location) {
        LocationBridge.sendLocationToJs(location);
    }
}
