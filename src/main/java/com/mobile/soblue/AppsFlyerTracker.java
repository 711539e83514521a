/*
 * Wraps the AppsFlyer SDK singleton in static helpers. One reads this install's AppsFlyer ID. The
 * other two send in-app events, and one of them turns a JSON object string into the key-value map
 * the SDK expects.
 */
package com.mobile.soblue;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerTracker {
    public static String getUid( Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }

    public static void logEvent2(Context context, String eventName, String eventJson) {
        // A blank or whitespace-only string sends the event with no values. A null eventJson
        // throws here before anything is sent.
        if(eventJson.trim().isEmpty())
        {
            AppsFlyerLib.getInstance().logEvent(context, eventName, null);
        }
        else
        {
            try {
            // Malformed JSON lands in the empty catch below, so the event is silently not sent.
            JSONObject jsonObject = new JSONObject(eventJson);
            Iterator<String> iter = jsonObject.keys();
            Map<String, Object> eventValue = new HashMap<>();
            while (iter.hasNext()) {
                String key = iter.next();
                // Values keep their parsed JSON types: for {"level":3,"name":"a"} the map holds an
                // Integer 3 and a String "a". Nested objects stay JSONObject.
                Object value = jsonObject.get(key);
                eventValue.put(key, value);
            }

            AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);

            } catch (Exception e) {

            }

        }
    }

    public static void logActivation(Context context ) {
        // Sends the fixed activate_app event name with no values.
        AppsFlyerLib.getInstance().logEvent(context, "activate_app", null);
    }
}
