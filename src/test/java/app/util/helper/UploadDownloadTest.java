/*
 * Checks the picture upload and APK download flows against a local HttpServer. For the upload,
 * Link.pickAndUpload opens an image picker for result. The test answers it with a content Uri
 * whose provider reports the file path, the code posts that file as a multipart part to /up, and
 * the server's JSON reply must reach the script through Bridge.upLoadFileBack with the callback
 * name. For the download, ApkDownloader.downloadApk fetches /app.apk and opens an installer view.
 * Both flows first ask for a missing storage permission, and both finish asynchronously, so
 * waitFor polls while idling the main looper.
 */
package app.util.helper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.jalrovex.union.Link;
import com.mobile.soblue.MainActivity;
import com.mobile.soblue.Program;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UploadDownloadTest {
    static final Uri PICTURE = Uri.parse("content://test.pictures/1");
    /**
     * Script expected after a successful upload, with %s as the callback name. The reply
     * {"msg":"a/b"} arrives as one quoted string whose content is {"msg":"a\/b"} with the slash
     * escaped, and the Java literal escapes those quotes and that backslash again.
     */
    static final String REPLY_SCRIPT = "Bridge.upLoadFileBack(\"{\\\"msg\\\":\\\"a\\\\/b\\\"}\",\"%s\")";
    /**
     * Written by the server's handler thread and read by the test thread, so a concurrent list is
     * used.
     */
    final List<byte[]> uploads = new CopyOnWriteArrayList<>();
    /**
     * Filled from the fixed seed 7 in setUp; written as the picked picture and also served as the
     * APK, so both flows compare against the same 5000 bytes.
     */
    final byte[] picture = new byte[5000];
    HttpServer server;
    MainActivity activity;

    /** The gallery's answer to a query for a picked Uri: the picture file's path. */
    public static class Pictures extends ContentProvider {
        /**
         * Set after registration to the cache file's path; query answers every Uri with one row
         * holding it under the _data column.
         */
        String path;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(picture);
        // Port 0 lets the system pick a free port; url reads the bound port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/up", exchange -> {
            // The multipart body's one part: its bytes between the part's headers and the closing boundary.
            String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
            // The boundary is everything after "boundary=" in the request's Content-Type header.
            String boundary = exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1];
            // The file must be the first part, under the form name "file".
            assertTrue(body.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\""));
            // ISO-8859-1 maps each byte to one char and back, so the binary picture survives the
            // string round trip. The content starts four chars after the first "\r\n\r\n" that
            // ends the part headers and stops before "\r\n--boundary--"; for example, headers
            // ending at index 120 put the content start at 124.
            uploads.add(body.substring(body.indexOf("\r\n\r\n") + 4, body.indexOf("\r\n--" + boundary + "--")).getBytes(ISO_8859_1));
            reply(exchange, "{\"msg\":\"a/b\"}".getBytes(UTF_8));
        });
        // Serves the picture bytes as the APK, so the installed file can be compared byte for
        // byte.
        server.createContext("/app.apk", exchange -> reply(exchange, picture));
        server.start();
        activity = Program.start();
        File file = new File(activity.getCacheDir(), "picture.png");
        Files.write(file.toPath(), picture);
        // Registers the provider under PICTURE's authority and points it at the file just written.
        Robolectric.setupContentProvider(Pictures.class, PICTURE.getAuthority()).path = file.getPath();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static void reply(HttpExchange exchange, byte[] body) throws IOException {
        // Declares the exact body length, so the client receives a fixed-length response.
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s in all, idling the main looper on each pass
        // so callbacks queued by background work run. The test fails if the condition still does
        // not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void pickAndUpload(String callbackName) {
        Link.pickAndUpload("{\"url\":\"" + url("/up") + "\",\"callbackName\":\"" + callbackName + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    ShadowActivity.IntentForResult picker() {
        // Takes the next activity started for result and checks that it is the image pick under
        // ExternalForwarder's code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExternalForwarder.PICK_IMAGE_REQUEST_CODE, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        return pick;
    }

    void assertAsked(int requestCode, String permission) {
        assertEquals(requestCode, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{permission}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The permission request also shows up as an activity started for result under its code,
        // so this read must match it. The read after must be null, which means no picker or
        // download started yet. Clearing keeps the request out of later reads.
        assertEquals(requestCode, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).clearNextStartedActivities();
    }

    void grant(String permission) {
        shadowOf(activity.getApplication()).grantPermissions(permission);
    }

    void pickedAndUploaded(String callbackName) throws Exception {
        // Answers the picker with RESULT_OK and the content Uri; the code then resolves the file
        // through the provider and uploads it.
        shadowOf(activity).receiveResult(picker().intent, Activity.RESULT_OK, new Intent().setData(PICTURE));
        waitFor(() -> Program.engineLog().contains(String.format(REPLY_SCRIPT, callbackName)));
        assertEquals(1, uploads.size());
        assertArrayEquals(picture, uploads.get(0));
    }

    @Test
    public void pickedPictureIsUploadedAndTheReplyReachesTheScriptDespiteAMessageWithoutCallback() throws Exception {
        grant(READ_EXTERNAL_STORAGE);
        pickAndUpload("cb");
        // A second message, with no callbackName and aimed at /elsewhere, arrives while the first
        // pick is open. The upload still goes to /up and answers cb, and no second picker is
        // started.
        Link.pickAndUpload("{\"url\":\"" + url("/elsewhere") + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        pickedAndUploaded("cb");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledPickUploadsNothing() throws Exception {
        grant(READ_EXTERNAL_STORAGE);
        pickAndUpload("cb");
        shadowOf(activity).receiveResult(picker().intent, Activity.RESULT_CANCELED, new Intent().setData(PICTURE));
        // A fixed one-second wait, since nothing is expected to arrive that could end a poll
        // early.
        Thread.sleep(1000);
        assertTrue(uploads.isEmpty());
        assertFalse(Program.engineLog().toString().contains("upLoadFileBack"));
    }

    @Test
    public void failedUploadAnswersTheScriptWithAnEmptyReply() throws Exception {
        grant(READ_EXTERNAL_STORAGE);
        // No handler serves /missing, so the server answers 404; the script still gets
        // upLoadFileBack with an empty first argument and the callback name.
        Link.pickAndUpload("{\"url\":\"" + url("/missing") + "\",\"callbackName\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).receiveResult(picker().intent, Activity.RESULT_OK, new Intent().setData(PICTURE));
        waitFor(() -> Program.engineLog().contains("Bridge.upLoadFileBack(\"\",\"cb\")"));
    }

    @Test
    public void withoutPermissionAsks999AndGrantingGoesOn() throws Exception {
        pickAndUpload("later");
        // Read permission is missing, so it is asked under 999 and the picker waits for the
        // answer.
        assertAsked(999, READ_EXTERNAL_STORAGE);
        grant(READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(999, new String[]{READ_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
        pickedAndUploaded("later");
    }

    @Test
    public void apkIsDownloadedAfter4999AndTheInstallerOpensIt() throws Exception {
        ApkDownloader.downloadApk(url("/app.apk"));
        // Saving needs WRITE_EXTERNAL_STORAGE, asked under 4999. After granting, the download runs
        // in the background, so the test polls for the installer intent.
        assertAsked(4999, WRITE_EXTERNAL_STORAGE);
        grant(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(4999, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer's Uri opens through the content resolver to the downloaded bytes, which
        // must equal the served picture.
        try (InputStream apk = activity.getContentResolver().openInputStream(installer.getData())) {
            assertArrayEquals(picture, apk.readAllBytes());
        }
    }

    @Test
    public void failedDownloadShowsToast() throws Exception {
        grant(WRITE_EXTERNAL_STORAGE);
        // The permission is already granted, so the download starts at once; the 404 ends in the
        // toast and starts no installer.
        ApkDownloader.downloadApk(url("/missing.apk"));
        waitFor(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
