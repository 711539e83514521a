// Stand-in for Firebase Analytics' connector event listener (the library's own, zzf, takes only the
// library's registration class zzc, not the project's Ilil_2).
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/**
 * Tells the registration's listener of each measured event whose name is in its filter, as zzf
 * does: message 2, with the event's public name under "events".
 */
final class Iu4e28L_2 implements AppMeasurementSdk.OnEventListener {
    private final Ilil_2 registration;

    Iu4e28L_2(Ilil_2 registration) {
        this.registration = registration;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (registration.IL1Iii.contains(name)) {
            Bundle extras = new Bundle();
            extras.putString("events", zzd.zza(name));
            Ilil_2.IL1Iii(registration).onMessageTriggered(2, extras);
        }
    }
}
