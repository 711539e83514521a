package com.mobile.soblue;

/**
 * AppsFlyer settings and the conversion data AttributionListener keeps, as JSON text.
 */
public class Configs {
    public static String appsFlyerDevKey = "";
    public static String conversionData = "";
}
