package app.util.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mobile.soblue.FileUploadCallback;
import com.mobile.soblue.MainActivity;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks a picture from the gallery and uploads it to the address the script gave; the server's
 * reply goes back to the script through FileUploadCallback. forward(String) keeps the address and
 * callback name and posts MainActivityRunnable, which runs forward(MainActivity): reading storage
 * is asked for there (code 999), and again by startWithCallback (code 20) if still missing;
 * MainActivity carries the answers and every activity result back here.
 */
public class ExternalForwarder {

    public static final int PICK_IMAGE_REQUEST_CODE = 1001;
    static String uploadUrl;
    static String callbackName;

    /**
     * The message is a JSON object {"url": upload address, "callbackName": the script's callback}.
     * Unparsable text or a missing key ends the call quietly.
     */
    public static void forward(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String url = jsonObject.getString("url");
            String callback = jsonObject.getString("callbackName");
            uploadUrl = url;
            callbackName = callback;
            MainActivity.instance.runOnUiThread(new MainActivityRunnable());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Picks and uploads again with the address and callback already kept. */
    public static void forward(MainActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 999);
            return;
        }
        continueAfterPermission(activity);
    }

    public static void continueAfterPermission(MainActivity activity) {
        startWithCallback(activity, null);
    }

    /** Opens the picker for the callback named; null keeps the name already kept. */
    public static void startWithCallback(MainActivity activity, String callback) {
        if (callback != null) {
            callbackName = callback;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE);
    }

    /** Results of other requests, and a cancelled pick, are ignored. */
    public static void handleActivityResult(MainActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = AprioriMiner.getFilePath(activity, data.getData());
        // A multipart form POST whose "file" part is the picture.
        RequestParams params = new RequestParams(uploadUrl);
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        x.http().post(params, new FileUploadCallback(callbackName));
    }
}
