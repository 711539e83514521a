package com.mobile.soblue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the host's part of starting the program, as a phone does it. Robolectric has created
 * GameApplication from the manifest; this grants the manifest's install-time permissions, runs its
 * content providers and starts the launcher activity of its launcher intent. Run alone, it prints
 * the engine's log.
 */
@RunWith(RobolectricTestRunner.class)
public class Program {
    /** The launcher activity as the system holds it, to destroy it as the system would. */
    public static ActivityController<MainActivity> screen;

    /** Starts the program and returns its launcher activity, created, started and resumed. */
    @SuppressWarnings("unchecked")
    public static MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // A phone's package manager names the process of an app whose manifest names none after its package.
        app.getApplicationInfo().processName = app.getPackageName();
        // A phone grants the manifest's normal permissions at install; the others wait to be asked.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        for (ProviderInfo provider : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        Class<MainActivity> launcher = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        screen = Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** What the script was told so far, in order. */
    public static List<String> engineLog() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    @Test
    public void run() throws Exception {
        start();
        System.out.println("Engine log (what the script was told):");
        for (String script : engineLog()) {
            System.out.println("  " + script);
        }
    }
}
