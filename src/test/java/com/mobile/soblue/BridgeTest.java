/*
 * Checks start-up wiring and a few script bridges under Robolectric. Program.start must yield the
 * manifest's GameApplication and a MainActivity held as both MainActivity.instance and
 * Link.activity, with the Cocos2d-x GL surface in its content view. The back key must reach the
 * script. Sharing text must start a send intent, and the WhatsApp paths must fall back to a tip
 * when nothing handles them.
 */
package com.mobile.soblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.jalrovex.union.Link;

import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Test
    public void startsFromTheManifest() throws Exception {
        MainActivity activity = Program.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(activity, MainActivity.instance);
        assertSame(activity, Link.activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view is the engine's GL surface view.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyTellsTheScriptOnce() throws Exception {
        MainActivity activity = Program.start();
        // A full down/up press gives exactly one Bridge.onBackPressed call, and the activity keeps
        // running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, Collections.frequency(Program.engineLog(), "Bridge.onBackPressed()"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareTextAndWhatsApp() throws Exception {
        MainActivity activity = Program.start();
        Link.shareText("join me");
        Program.engineLog();
        // The started intent is the plain ACTION_SEND itself, carrying the text as EXTRA_TEXT.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("join me", sent.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, starting an intent that nothing resolves throws. Both
        // WhatsApp calls therefore find no handler, and each tells the script to show the install
        // tip, giving two lines.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SocialShareManager.shareTextToWhatsApp("hi");
        Link.openWhatsAppLink("https://wa.me/1");
        assertEquals(2, Collections.frequency(Program.engineLog(), "Bridge.showNativeTips(\"Tips_InstallWhatsApp\");"));
    }
}
