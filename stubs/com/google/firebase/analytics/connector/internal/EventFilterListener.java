// Stand-in for Firebase Analytics' connector event listener (the library's own, zzf, takes only the
// library's registration class zzc, not the project's EventFilterRegistration).
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * Tells the registration's listener of each measured event whose name is in its filter, as zzf
 * does: message 2, with the event's public name under "events".
 */
final class EventFilterListener implements AppMeasurementSdk.OnEventListener {
    private final EventFilterRegistration registration;

    EventFilterListener(EventFilterRegistration registration) {
        this.registration = registration;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (registration.eventNames.contains(name)) {
            Bundle extras = new Bundle();
            extras.putString("events", zzd.zza(name));
            EventFilterRegistration.listenerOf(registration).onMessageTriggered(2, extras);
        }
    }
}
