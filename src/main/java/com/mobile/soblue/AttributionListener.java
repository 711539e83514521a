package com.mobile.soblue;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Receives AppsFlyer attribution callbacks. Deep-link open data and both failure callbacks are
 * only written to the debug log under the GameApp tag. Successful conversion data is re-encoded as
 * one JSON string and stored in Configs.conversionData for other code to read.
 */
class AttributionListener implements AppsFlyerConversionListener {

    final GameApplication application;

    AttributionListener(GameApplication application) {
        this.application = application;
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {

        // Logs one line per attribute; an empty map logs nothing.
        for (String attrName : conversionData.keySet())
            Log.d("GameApp", "========onAppOpenAttribution: " + attrName + " = "
                           + conversionData.get(attrName));
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Log.d("GameApp", "=========onAttributionFailure: " +errorMessage);
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        Log.d("GameApp", "=========onConversionDataFail: " +errorMessage);
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {

        try {
            JSONObject jsonObject = new JSONObject();
            // Each entry is copied as-is. A null value makes put remove the key, so that key is
            // absent from the stored string.
            for (String key : conversionData.keySet()) {
                jsonObject.put(key, conversionData.get(key));
            }
            // Replaces any earlier conversion data. If building the JSON throws, the empty catch
            // leaves the previous value in place.
            Configs.conversionData = jsonObject.toString();
        } catch (Exception e) {

        }
    }
}
