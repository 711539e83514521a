/*
 * Static wrappers around the AppsFlyerLib singleton. One reads the device's AppsFlyer ID. One logs
 * a named event whose values arrive as a JSON object string. One logs the fixed activate_app event
 * with no values.
 */
package com.mobile.soblue;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerHelper {
    public static String getAppsFlyerUid(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    /**
     * Logs an event; eventValues is a JSON object string whose entries become the event values.
     */
    public static void trackEvent(Context context,
                                  String eventName, String eventValues) {

        // A blank or whitespace-only string logs the event with no values. A null string throws
        // here, before the try is reached.
        if (eventValues.trim().isEmpty()) {
            AppsFlyerLib.getInstance().logEvent(context, eventName, null);
            return;
        }

        // Malformed JSON lands in the empty catch below, so in that case the event is not logged
        // at all and the caller is not told.
        try {
            // Only top-level keys are copied, each with its raw JSON value. For example
            // {"level":3} gives a map from level to 3, and nested objects stay JSONObject values.
            JSONObject jsonObject = new JSONObject(eventValues);
            Iterator<String> keysItr = jsonObject.keys();
            Map<String, Object> eventValue = new HashMap<String, Object>();
            while (keysItr.hasNext()) {
                String k = keysItr.next();
                Object v = jsonObject.get(k);
                eventValue.put(k, v);
            }

            AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);

        } catch (Exception e) {

        }
    }

    public static void trackActivation(Context context) {
        AppsFlyerLib.getInstance().logEvent(context, "activate_app", null);
    }

}
