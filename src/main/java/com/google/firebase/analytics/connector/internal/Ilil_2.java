package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds a callback, the SDK, and a listener built from this instance; IL1Iii holds the current
 * event-name filter.
 */
public final class Ilil_2 implements IL1Iii_2 {
    private final com.google.firebase.analytics.IL1Iii.IL1Iii_2.ILil_2 ILil;
    private final AppMeasurementSdk I1I;
    private final Iu4e28L_2 I丨L;
    final Set<String> IL1Iii;

    public Ilil_2(AppMeasurementSdk sdk, com.google.firebase.analytics.IL1Iii.IL1Iii_2.ILil_2 callback) {
        this.ILil = callback;
        this.I1I = sdk;
        I丨L = new Iu4e28L_2(this);
        // The listener is registered before IL1Iii is assigned.
        I1I.registerOnMeasurementEventListener(I丨L);
        IL1Iii = new HashSet<>();
    }

    static com.google.firebase.analytics.IL1Iii.IL1Iii_2.ILil_2 IL1Iii(Ilil_2 instance) {
        return instance.ILil;
    }

    @Override
    public final void IL1Iii(Set<String> set) {
        // Cleared before validation, so if a converted name is null and the check throws, the
        // filter is left empty.
        IL1Iii.clear();
        Set<String> eventNames = IL1Iii;
        Set<String> filtered = new HashSet<>();
        // Keeps at most 50 names that pass both checks, in converted form.
        for (String name : set) {
            // Counts distinct converted names, so names that convert to the same string use up
            // only one of the 50 slots.
            if (filtered.size() >= 50) {
                break;
            }
            if (I1I_2.I1I(name) && I1I_2.I丨L(name)) {
                String converted = I1I_2.ILil(name);
                Preconditions.checkNotNull(converted);
                filtered.add(converted);
            }
        }
        eventNames.addAll(filtered);
    }

    @Override
    public final com.google.firebase.analytics.IL1Iii.IL1Iii_2.ILil_2 zza() {
        return ILil;
    }

    @Override
    public final void zzc() {
        IL1Iii.clear();
    }
}
