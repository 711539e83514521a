package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a callback, the SDK, and a listener built from this instance; eventNames holds the current
 * event-name filter.
 */
public final class EventFilterRegistration implements zza {
    private final AnalyticsConnector.AnalyticsConnectorListener listener;
    private final AppMeasurementSdk sdk;
    private final EventFilterListener eventListener;
    final Set<String> eventNames;

    public EventFilterRegistration(AppMeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener callback) {
        this.listener = callback;
        this.sdk = sdk;
        eventListener = new EventFilterListener(this);
        // The listener is registered before eventNames is assigned.
        sdk.registerOnMeasurementEventListener(eventListener);
        eventNames = new HashSet<>();
    }

    static AnalyticsConnector.AnalyticsConnectorListener listenerOf(EventFilterRegistration instance) {
        return instance.listener;
    }

    @Override
    public final void zza(Set<String> set) {
        // Cleared before validation, so if a converted name is null and the check throws, the
        // filter is left empty.
        eventNames.clear();
        Set<String> filtered = new HashSet<>();
        // Keeps at most 50 names that pass both checks, in converted form.
        for (String name : set) {
            // Counts distinct converted names, so names that convert to the same string use up
            // only one of the 50 slots.
            if (filtered.size() >= 50) {
                break;
            }
            if (zzd.zzc(name) && zzd.zzd(name)) {
                String converted = zzd.zzb(name);
                Preconditions.checkNotNull(converted);
                filtered.add(converted);
            }
        }
        eventNames.addAll(filtered);
    }

    @Override
    public final AnalyticsConnector.AnalyticsConnectorListener zza() {
        return listener;
    }

    @Override
    public final void zzb() {
        eventNames.clear();
    }
}
