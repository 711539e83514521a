/*
 * Checks the Facebook SDK login and share paths under Robolectric. Script command "2", sent
 * through Link.onJsCommand, starts login. The test opens the SDK's FacebookActivity from the
 * resulting intent, hands the main activity a LoginClient.Result as the SDK would, and reads the
 * script line from Program.engineLog. Sharing goes through SocialShareManager.shareContent with
 * JSON, and the parameters of the web dialog it starts are decoded with NativeProtocol.
 */
package com.mobile.soblue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.LoginManager;
import com.jalrovex.union.Link;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * Login line expected by the script: user id u42 arrives as "fbu42", followed by the token
     * "fb-tok" and "2".
     */
    private static final String LOGIN = "Bridge.sdkPlatLogin(\"fbu42\",\"fb-tok\",\"2\");";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Program.start();
        LoginManager.getInstance().logOut(); // the SDK keeps its current token across tests
    }

    /**
     * A token for user u42 granting only public_profile, under the SDK's configured app id, with
     * its remaining fields null.
     */
    private static AccessToken token() {
        return new AccessToken("fb-tok", FacebookSdk.getApplicationId(), "u42", Collections.singleton("public_profile"),
                null, null, null, null, null, null);
    }

    /**
     * Runs script command "2" and returns the activity started for result, or null if none was.
     */
    private ShadowActivity.IntentForResult command2() {
        Link.onJsCommand("2");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Opens the SDK's login screen, which waits for the user, and answers it as it does: the result
     * holds the request and the outcome.
     */
    private void answerLogin(boolean ok) {
        Intent screen = command2().intent;
        ActivityController<FacebookActivity> login = Robolectric.buildActivity(FacebookActivity.class, screen);
        shadowOf(login.get()).setCallingActivity(activity.getComponentName()); // started for a result, as the system does
        // setup takes the SDK screen through create, start and resume; it must not finish on its
        // own, which shows that it accepted the intent and waits.
        assertFalse(login.setup().get().isFinishing());
        // The request the app placed in the intent must ask for public_profile.
        LoginClient.Request request = screen.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        assertTrue(request.getPermissions().contains("public_profile"));
        LoginClient.Result result = ok ? LoginClient.Result.createTokenResult(request, token())
                : LoginClient.Result.createCancelResult(request, null);
        // The result travels back under the extra key the SDK's login fragment reads, with the
        // result code matching the outcome.
        shadowOf(activity).receiveResult(screen, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                new Intent().putExtra("com.facebook.LoginFragment:Result", result));
    }

    /** Shares as the script does; returns the parameters of the SDK's share dialog, or null. */
    private Bundle share(int type, String url, String path) throws Exception {
        SocialShareManager.shareContent(new JSONObject().put("shareType", type)
                .put("shareUrl", url).put("imgPath", path).toString());
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        // The web dialog's parameters sit inside the method arguments of the started intent.
        return dialog == null ? null
                : NativeProtocol.getMethodArgumentsFromIntent(dialog.intent).getBundle(NativeProtocol.WEB_DIALOG_PARAMS);
    }

    @Test
    public void loginResultAnswersScriptWithUserAndToken() {
        answerLogin(true);
        // One login result gives exactly one login line.
        assertEquals(1, Collections.frequency(Program.engineLog(), LOGIN));
    }

    @Test
    public void commandWithValidTokenAnswersAtOnce() {
        AccessToken.setCurrentAccessToken(token());
        // With a current token the command starts no login screen and answers the script at once.
        assertNull(command2());
        assertEquals(1, Collections.frequency(Program.engineLog(), LOGIN));
    }

    @Test
    public void cancelledLoginTellsScriptNothing() {
        answerLogin(false);
        // A cancel sends nothing to the script and only logs "fb login cancel".
        assertTrue(Program.engineLog().stream().noneMatch(s -> s.contains("sdkPlatLogin")));
        assertTrue(ShadowLog.getLogsForTag(SocialShareManager.logTag).stream().anyMatch(l -> l.msg.contains("fb login cancel")));
    }

    // With no Facebook app here, the SDK shares through its web dialog.
    @Test
    public void linkShareShowsDialogWithLink() throws Exception {
        // Share type 1 is a link; the dialog's link parameter must be the given URL unchanged.
        assertEquals("https://example.test/invite?c=7", share(1, "https://example.test/invite?c=7", "").getString("link"));
    }

    // There a photo needs a logged-in user; the dialog reads it through the SDK's content provider.
    @Test
    public void photoShareShowsDialogWithPictureOfFile() throws Exception {
        AccessToken.setCurrentAccessToken(token());
        File file = new File(activity.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 7×5 PNG to the cache directory.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Type 2 is a photo. The first media entry is a content Uri, and decoding it must give
        // back 7×5, which shows that the dialog points at this file.
        Uri media = Uri.parse(share(2, "", file.getPath()).getStringArray("media")[0]);
        Bitmap picture = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(media));
        assertEquals(7, picture.getWidth());
        assertEquals(5, picture.getHeight());
    }

    @Test
    public void photoShareWithMissingFileSharesNothing() throws Exception {
        AccessToken.setCurrentAccessToken(token());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode as a phone does: no file, no bitmap
        // A missing file starts no dialog, so share returns null, and the code logs "can't find
        // the image!".
        assertNull(share(2, "", new File(activity.getCacheDir(), "none.png").getPath()));
        assertTrue(ShadowLog.getLogsForTag(SocialShareManager.logTag).stream().anyMatch(l -> l.msg.contains("can't find the image!")));
    }
}
