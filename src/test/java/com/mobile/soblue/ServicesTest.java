/*
 * Checks the project's calls into AppsFlyer, Firebase messaging, WorkManager, the date picker, MD5
 * and logging, mostly after starting the program through Program. AppsFlyer's logEvent is replaced
 * by a Robolectric shadow that records each event name and value map in a static list, which is
 * cleared before every test. Tests therefore read the SDK calls without any network. What the
 * script was told is read back through Program.engineLog, which first idles the main looper.
 */
package com.mobile.soblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.util.helper.DatePickerHelper;
import app.util.log.LogUtil;
import app.util.log.Md5Util;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrovex.union.Link;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.tools.LogHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ServicesTest.RecordingAppsFlyer.class)
public class ServicesTest {

    /** Records what the project hands to the AppsFlyer SDK's logEvent. */
    @Implements(className = "com.appsflyer.internal.AFa1eSDK")
    public static class RecordingAppsFlyer {
        static final List<Object[]> events = new ArrayList<>();

        @Implementation
        public void logEvent(Context context, String name, Map<String, Object> values) {
            events.add(new Object[]{name, values});
        }
    }

    @Before
    public void clearEvents() {
        RecordingAppsFlyer.events.clear();
    }

    @Test
    public void appsFlyerStartsAndLogsActivation() throws Exception {
        Program.start();
        assertFalse(AppsFlyerLib.getInstance().isStopped());
        // Starting the program logs activate_app before any other event the test inspects.
        assertEquals("activate_app", RecordingAppsFlyer.events.get(0)[0]);
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", true);
        // The listener is called directly with an organic first launch, and it keeps the data as a
        // JSON string in Configs.conversionData.
        new AttributionListener((GameApplication) RuntimeEnvironment.getApplication()).onConversionDataSuccess(data);
        JSONObject kept = new JSONObject(Configs.conversionData);
        assertEquals("Organic", kept.getString("af_status"));
        assertTrue(kept.getBoolean("is_first_launch"));
    }

    @Test
    public void scriptEventsCarryTheirJsonValues() throws Exception {
        Program.start();
        // Cleared again so that start's own events, such as activate_app, do not count.
        RecordingAppsFlyer.events.clear();
        Link.logEvent("level_up", "{\"level\":3,\"mode\":\"cash\"}");
        Link.logEvent("opened", " ");
        Link.logEvent("broken", "{bad");
        // Idled so that whatever the calls posted to the main looper has run before the events are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Three calls give two events: the invalid "{bad" logs nothing, the blank text logs
        // "opened" with null values, and JSON numbers arrive as Integer, so level is 3.
        assertEquals(2, RecordingAppsFlyer.events.size());
        Map<?, ?> values = (Map<?, ?>) RecordingAppsFlyer.events.get(0)[1];
        assertEquals(3, values.get("level"));
        assertEquals("cash", values.get("mode"));
        assertEquals(2, values.size());
        assertEquals("opened", RecordingAppsFlyer.events.get(1)[0]);
        assertNull(RecordingAppsFlyer.events.get(1)[1]);
    }

    @Test
    public void fcmTokenIsKeptAndToldAndDataMessagesRunTheWorker() throws Exception {
        MainActivity activity = Program.start();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("t1");
        assertEquals("t1", GlobalConfig.fcmToken);
        // A message with no data starts no work, and each of the two with data enqueues one
        // MyWorker tagged with its class name, hence two.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("k", "v").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("level", "7").build());
        List<WorkInfo> work = new ArrayList<>();
        // Polls up to 200 times 50 ms apart (about 10 s), sleeping and idling the main looper,
        // until at least two work items exist and all are finished.
        for (int i = 0; i < 200 && (work.size() < 2 || !work.stream().allMatch(w -> w.getState().isFinished())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            work = WorkManager.getInstance(activity).getWorkInfosByTag(MyWorker.class.getName()).get();
        }
        assertEquals(2, work.size());
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(1).getState());

        // A successful token task stores the token and tells the script through Bridge.onResponse
        // with code 3. The failed task after it leaves tok9 in place.
        new FcmTokenListener(activity).onComplete(Tasks.forResult("tok9"));
        new FcmTokenListener(activity).onComplete(Tasks.forException(new Exception("offline")));
        assertEquals("tok9", GlobalConfig.fcmToken);
        assertTrue(Program.engineLog().contains("Bridge.onResponse(3,'tok9')"));
    }

    @Test
    public void settingsForTheScript() {
        // Of the names asked here, only SupportNewWebView and the unknown SupportOther are off.
        assertTrue(MainActivity.isFeatureSupported("SupportFingerprint"));
        assertTrue(MainActivity.isFeatureSupported("SupportInAppUpgrade"));
        assertFalse(MainActivity.isFeatureSupported("SupportNewWebView"));
        assertTrue(MainActivity.isFeatureSupported("SupportGoogleLogin"));
        assertTrue(MainActivity.isFeatureSupported("SupportFcm"));
        assertFalse(MainActivity.isFeatureSupported("SupportOther"));
        assertEquals(AppConfig.configValueA, MainActivity.getConfigValueA());
        assertEquals(AppConfig.configValueB, MainActivity.getConfigValueB());
    }

    @Test
    public void datePickerTellsTheScriptThePickedDate() throws Exception {
        MainActivity activity = Program.start();
        // Unparsable options show no dialog at all.
        DatePickerHelper.showDatePicker(activity, "{bad");
        assertNull(ShadowDialog.getLatestDialog());
        DatePickerHelper.showDatePicker(activity, "{\"dialogType\":2,\"year\":2024,\"month\":4,\"day\":17}");
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking OK without changing the date sends back the given year, month and day
        // unchanged, as strings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Program.engineLog().contains("Bridge.onDatePicked(\"2024\",\"4\",\"17\");"));
    }

    @Test
    public void md5OfFileEqualsMd5OfItsText() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("some game data");
        }
        // The short ASCII text is written the same in any default charset, so the hash of the file
        // must equal the hash of the text.
        assertEquals(Md5Util.md5("some game data"), Md5Util.md5File(file));
    }

    @Test
    public void logHelperLogsOnlyWhenDebuggable() {
        Context context = RuntimeEnvironment.getApplication();
        // init reads the debuggable flag when it is called, so after the flag is set it must be
        // called again before "shown" is logged. "hidden", logged before that, must not appear.
        LogHelper.init(context);
        LogHelper.log("hidden");
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LogHelper.init(context);
        LogHelper.log("shown");
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only tags made of LogUtil.tag followed by a colon count, which leaves out the
            // program's other logging.
            if (item.tag.startsWith(LogUtil.tag + ":")) {
                messages.add(item.msg);
            }
        }
        assertEquals(List.of("shown"), messages);
    }
}
