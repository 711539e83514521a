/*
 * Checks EventFilterRegistration.zza, which filters a set of event names into eventNames.
 */
package com.google.firebase.analytics.connector.internal;

import static org.junit.Assert.*;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EventFilterTest {
    @Test
    public void filterKeepsPassingNamesConvertedAtMostFifty() {
        EventFilterRegistration registration = new EventFilterRegistration(AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication()), (n, p) -> { });
        // Kept: Login, Firebase_x and ga_y. session_start is stored as _s. "bad name", with its
        // space, and "9lives", with its leading digit, are dropped.
        registration.zza(new HashSet<>(Arrays.asList("Login", "bad name", "9lives", "Firebase_x", "ga_y", "session_start")));
        assertEquals(new HashSet<>(Arrays.asList("Login", "Firebase_x", "ga_y", "_s")), registration.eventNames);
        Set<String> many = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            many.add("Event" + i);
        }
        // A second call replaces the set: of 60 valid names only 50 remain, all taken from the new
        // set.
        registration.zza(many);
        assertEquals(50, registration.eventNames.size());
        for (String name : registration.eventNames) {
            assertTrue(name.matches("Event\\d+"));
        }
    }
}
