package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a callback, the SDK, and a listener built from this instance; IL1Iii holds the current
 * event-name filter.
 */
public final class Ilil_2 implements zza {
    private final AnalyticsConnector.AnalyticsConnectorListener ILil;
    private final AppMeasurementSdk I1I;
    private final Iu4e28L_2 I丨L;
    final Set<String> IL1Iii;

    public Ilil_2(AppMeasurementSdk sdk, AnalyticsConnector.AnalyticsConnectorListener callback) {
        this.ILil = callback;
        this.I1I = sdk;
        I丨L = new Iu4e28L_2(this);
        // The listener is registered before IL1Iii is assigned.
        I1I.registerOnMeasurementEventListener(I丨L);
        IL1Iii = new HashSet<>();
    }

    static AnalyticsConnector.AnalyticsConnectorListener IL1Iii(Ilil_2 instance) {
        return instance.ILil;
    }

    @Override
    public final void zza(Set<String> set) {
        // Cleared before validation, so if a converted name is null and the check throws, the
        // filter is left empty.
        IL1Iii.clear();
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
        IL1Iii.addAll(filtered);
    }

    @Override
    public final AnalyticsConnector.AnalyticsConnectorListener zza() {
        return ILil;
    }

    @Override
    public final void zzb() {
        IL1Iii.clear();
    }
}
