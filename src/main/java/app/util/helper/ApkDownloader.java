package app.util.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.mobile.soblue.MainActivity;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The in-app upgrade: downloads the APK at the address the script gives into the app's external
 * files and opens the package installer on it. Writing storage is asked for first (code 4999);
 * MainActivity hands the answer to onPermissionsResult. A failed download shows "Download failed.".
 */
public class ApkDownloader {

    public static Activity activity;
    public static final int WRITE_STORAGE_REQUEST_CODE = 4999;
    static String apkUrl;

    public static void downloadApk(String url) {
        activity = MainActivity.instance;
        apkUrl = url;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_REQUEST_CODE);
            return;
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(new File(activity.getExternalFilesDir(null), "update.apk").getPath());
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File file) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }

            @Override
            public void onError(Throwable error, boolean fromCallback) {
                activity.runOnUiThread(new DownloadFailedToast());
            }

            @Override
            public void onCancelled(Callback.CancelledException exception) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** A denial, or an interrupted request with no results, is dropped. */
    public static void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadApk(apkUrl);
        }
    }
}
