// Stand-in for part of Firebase Analytics' connector (not the real library; no network, no service).
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/** Hands each measured event whose name is in the registration's filter on to its listener. */
final class Iu4e28L_2 implements AppMeasurementSdk.OnEventListener {
    private final Ilil_2 registration;

    Iu4e28L_2(Ilil_2 registration) {
        this.registration = registration;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (registration.IL1Iii.contains(name)) {
            Ilil_2.IL1Iii(registration).onEvent(name, params);
        }
    }
}
