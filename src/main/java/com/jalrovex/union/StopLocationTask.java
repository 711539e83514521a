package com.jalrovex.union;

import app.util.helper.LocationBridge;

/**
 * Stops location updates by unregistering the LocationBridge listener that StartLocationTask
 * started.
 */
final class StopLocationTask implements Runnable {
    @Override
    public void run() {
        LocationBridge.unregisterListener();
    }
}
