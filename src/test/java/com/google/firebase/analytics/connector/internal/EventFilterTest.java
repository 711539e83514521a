package com.google.firebase.analytics.connector.internal;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EventFilterTest {
    @Test
    public void filterKeepsPassingNamesConvertedAtMostFifty() {
        EventFilterRegistration registration = new EventFilterRegistration(AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication()), (n, p) -> { });
        registration.zza(new HashSet<>(Arrays.asList("Login", "bad name", "9lives", "Firebase_x", "ga_y", "session_start")));
        assertEquals(new HashSet<>(Arrays.asList("Login", "Firebase_x", "ga_y", "_s")), registration.eventNames);
        Set<String> many = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            many.add("Event" + i);
        }
        registration.zza(many);
        assertEquals(50, registration.eventNames.size());
        for (String name : registration.eventNames) {
            assertTrue(name.matches("Event\\d+"));
        }
    }

    @Test
    public void eventInFilterReachesListenerUnderItsPublicName() {
        List<String> told = new ArrayList<>();
        EventFilterRegistration registration = new EventFilterRegistration(AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication()),
                (id, extras) -> told.add(id + " " + extras.getString("events")));
        registration.zza(new HashSet<>(Arrays.asList("session_start")));
        new EventFilterListener(registration).onEvent("app", "_s", new Bundle(), 0L);
        new EventFilterListener(registration).onEvent("app", "other", new Bundle(), 0L);
        assertEquals(Arrays.asList("2 session_start"), told);
    }
}
