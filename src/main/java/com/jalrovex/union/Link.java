package com.jalrovex.union;

import app.util.helper.JsEvalRunnable;
import com.mobile.soblue.MainActivity;

/**
 * The script's way into Java: each public static method posts its task to the UI thread of the
 * activity set by setContext. callbackJs is Java's way back: the script runs on the engine's
 * thread.
 */
public class Link {
    public static MainActivity activity;

    public static void setContext(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public static void callbackJs(String js) {
        activity.runOnGLThread(new JsEvalRunnable(js));
    }

    /** "2" Facebook login, "3" Google sign-in. */
    public static void onJsCommand(String message) {
        activity.runOnUiThread(new ActivityCallTask(message));
    }

    /** An AppsFlyer event; eventValues is a JSON object, or blank for none. */
    public static void logEvent(String eventName, String eventValues) {
        activity.runOnUiThread(new LogEventTask(eventName, eventValues));
    }

    /** Picks a picture and uploads it, as the message says. */
    public static void pickAndUpload(String message) {
        activity.runOnUiThread(new ExternalForwarderTask(message));
    }

    /** Starts location updates with a JSON config. */
    public static void startLocation(String config) {
        activity.runOnUiThread(new StartLocationTask(config));
    }

    public static void stopLocation() {
        activity.runOnUiThread(new StopLocationTask());
    }

    public static void openWhatsAppLink(String link) {
        activity.runOnUiThread(new OpenWhatsAppLinkTask(link));
    }

    public static void shareText(String text) {
        activity.runOnUiThread(new ShareTextTask(text));
    }
}
