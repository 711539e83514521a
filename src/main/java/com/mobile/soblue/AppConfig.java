package com.mobile.soblue;

/**
 * Settings the script reads through MainActivity: isFeatureSupported and getConfigValueA/B.
 */
public class AppConfig {
    public static String configValueA = "";
    public static String configValueB = "";
    public static boolean supportFingerprint = true;
    public static boolean supportInAppUpgrade = true;
    public static boolean supportNewWebView = false;
}
