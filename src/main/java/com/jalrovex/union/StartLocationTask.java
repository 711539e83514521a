/*
 * Runnable that starts location updates through LocationBridge, passing the activity held in Link
 * and the stored message string.
 */
package com.jalrovex.union;

import app.util.helper.LocationBridge;

final class StartLocationTask implements Runnable {
    final String message;

    StartLocationTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        LocationBridge.startLocationUpdates(Link.activity, this.message);
    }
}
