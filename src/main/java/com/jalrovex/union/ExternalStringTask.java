package com.jalrovex.union;

import app.util.helper.LocationBridge;

/**
 * Starts LocationBridge location updates for Link.activity, passing the message through unchanged.
 */
final class ExternalStringTask implements Runnable {
    final String message;

    ExternalStringTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        LocationBridge.startLocationUpdates(Link.activity, this.message);
    }
}
