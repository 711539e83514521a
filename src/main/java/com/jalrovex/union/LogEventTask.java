/*
 * Runnable that logs an analytics event through AppsFlyerTracker.logEvent2, passing the activity
 * held in Link together with the stored event name and event values string.
 */
package com.jalrovex.union;

import com.mobile.soblue.AppsFlyerTracker;

final class LogEventTask implements Runnable {
    final String eventName;
    final String eventValues;

    LogEventTask(String eventName, String eventValues) {
        this.eventName = eventName;
        this.eventValues = eventValues;
    }

    @Override
    public void run() {
        AppsFlyerTracker.logEvent2(Link.activity, this.eventName, this.eventValues);
    }
}
