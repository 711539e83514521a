package deviceid.storage.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.util.helper.IoStreams;
import app.util.helper.MediaStoreHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * A random id kept in shared storage, so it outlives a reinstall: the system_id entry of the
 * Downloads collection from Android 10, a system_id file on external storage before it. Needs
 * storage permission; once known it is kept for the process.
 */
public class StorageIdProvider {
    private static String id;

    public static synchronized String getId(Context context) {
        if (id != null) {
            return id;
        }
        boolean mediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        File file = new File(Environment.getExternalStorageDirectory(), "system_id");
        try {
            if (mediaStore) {
                id = MediaStoreHelper.readDownload(context, null);
            } else if (file.exists()) {
                id = IoStreams.readText(new FileInputStream(file));
            }
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString();
                if (mediaStore) {
                    MediaStoreHelper.writeDownload(context, null, id);
                } else {
                    IoStreams.writeText(new FileOutputStream(file), id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
