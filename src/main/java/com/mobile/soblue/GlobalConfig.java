package com.mobile.soblue;

/**
 * The latest FCM registration token, from a fetch or a refresh.
 */
public class GlobalConfig {
    public static String fcmToken = "";
}
