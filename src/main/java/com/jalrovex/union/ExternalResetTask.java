package com.jalrovex.union;

import app.util.helper.LocationBridge;

/**
 * Stops location updates by unregistering the LocationBridge listener that ExternalStringTask
 * started.
 */
final class ExternalResetTask implements Runnable {
    @Override
    public void run() {
        LocationBridge.unregisterListener();
    }
}
