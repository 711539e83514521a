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
        Ilil_2 registration = new Ilil_2(AppMeasurementSdk.getInstance(RuntimeEnvironment.getApplication()), (n, p) -> { });
        registration.IL1Iii(new HashSet<>(Arrays.asList("Login", "bad name", "9lives", "Firebase_x", "ga_y")));
        assertEquals(new HashSet<>(Arrays.asList("login")), registration.IL1Iii);
        Set<String> many = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            many.add("Event" + i);
        }
        registration.IL1Iii(many);
        assertEquals(50, registration.IL1Iii.size());
        for (String name : registration.IL1Iii) {
            assertTrue(name.matches("event\\d+"));
        }
    }
}
