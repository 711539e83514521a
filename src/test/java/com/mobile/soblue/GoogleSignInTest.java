/*
 * Drives the Google sign-in path behind script command "3": each test starts the program, sends
 * the command through Link, checks the sign-in screen the activity opens and answers it through
 * Robolectric. The script's side is read from Program.engineLog, and the expected login line is
 * built from the token the same way the FirebaseAuth stub derives its uid.
 */
package com.mobile.soblue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.jalrovex.union.Link;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // FirebaseAuth is one static instance, so a user signed in by an earlier test would make
        // command 3 skip the screen.
        FirebaseAuth.getInstance().signOut();
        activity = Program.start();
    }

    private ShadowActivity.IntentForResult command3() {
        Link.onJsCommand("3");
        // Idling runs what the command queued on the main looper, and only then is the started
        // screen looked for.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String login(String token) {
        String uid = UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString();
        return "Bridge.sdkPlatLogin(\"" + uid + "\",\"" + token + "\",\"3\");";
    }

    private void signIn(String token) {
        ShadowActivity.IntentForResult screen = command3();
        assertEquals("com.google.android.gms.auth.api.signin.SIGN_IN", screen.intent.getAction());
        assertEquals(1000556, screen.requestCode);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "acc-1").putExtra("idToken", token));
    }

    @Test
    public void signInScreenResultAnswersScriptWithUidOfToken() {
        signIn("tok-A");
        List<String> log = Program.engineLog();
        assertEquals(1, Collections.frequency(log, login("tok-A")));
        assertEquals(1, log.stream().filter(s -> s.startsWith("Bridge.sdkPlatLogin")).count());
    }

    @Test
    public void secondCommandAnswersThroughRefreshWithoutScreen() {
        signIn("tok-B");
        Program.engineLog();
        // Already signed in, the command opens no screen, yet the script is told the same login
        // line again.
        assertNull(command3());
        assertEquals(2, Collections.frequency(Program.engineLog(), login("tok-B")));
    }

    @Test
    public void resultWithoutAccountIsLoggedAndScriptToldNothing() {
        ShadowActivity.IntentForResult screen = command3();
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(Program.engineLog().stream().noneMatch(s -> s.contains("sdkPlatLogin")));
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("signInResult:failed code=4")));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
