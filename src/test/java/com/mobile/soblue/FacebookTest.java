package com.mobile.soblue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.jalrovex.union.Link;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private static final String LOGIN = "Bridge.sdkPlatLogin(\"fbu42\",\"fb-tok\",\"2\");";
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        LoginManager.getInstance().logOut();
        activity = Program.start();
    }

    private ShadowActivity.IntentForResult command2() {
        Link.onJsCommand("2");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void answerLogin(int resultCode) {
        ShadowActivity.IntentForResult screen = command2();
        assertEquals("com.facebook.login.LOGIN", screen.intent.getAction());
        assertEquals(6400, screen.requestCode);
        assertEquals(Collections.singletonList("public_profile"), screen.intent.getStringArrayListExtra("permissions"));
        shadowOf(activity).receiveResult(screen.intent, resultCode,
                new Intent().putExtra("user_id", "u42").putExtra("access_token", "fb-tok"));
    }

    private Intent share(int type, String url, String path) throws Exception {
        SocialShareManager.shareContent(new JSONObject().put("shareType", type)
                .put("shareUrl", url).put("imgPath", path).toString());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loginResultAnswersScriptWithUserAndToken() {
        answerLogin(Activity.RESULT_OK);
        assertEquals(1, Collections.frequency(Program.engineLog(), LOGIN));
    }

    @Test
    public void secondCommandWithGoodTokenAnswersAtOnce() {
        answerLogin(Activity.RESULT_OK);
        Program.engineLog();
        assertNull(command2());
        assertEquals(2, Collections.frequency(Program.engineLog(), LOGIN));
    }

    @Test
    public void cancelledLoginTellsScriptNothing() {
        answerLogin(Activity.RESULT_CANCELED);
        assertTrue(Program.engineLog().stream().noneMatch(s -> s.contains("sdkPlatLogin")));
        assertTrue(ShadowLog.getLogsForTag(SocialShareManager.logTag).stream().anyMatch(l -> l.msg.contains("fb login cancel")));
    }

    @Test
    public void linkShareCarriesLink() throws Exception {
        Intent sent = share(1, "https://example.test/invite?c=7", "");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("https://example.test/invite?c=7", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void photoShareCarriesPictureOfFile() throws Exception {
        File file = new File(activity.getCacheDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent sent = share(2, "", file.getPath());
        assertEquals("image/*", sent.getType());
        Bitmap picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(7, picture.getWidth());
        assertEquals(5, picture.getHeight());
    }

    @Test
    public void photoShareWithMissingFileSharesNothing() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode as a phone does: no file, no bitmap
        assertNull(share(2, "", new File(activity.getCacheDir(), "none.png").getPath()));
        assertTrue(ShadowLog.getLogsForTag(SocialShareManager.logTag).stream().anyMatch(l -> l.msg.contains("can't find the image!")));
    }
}
