/*
 * Shows a short "Download failed." toast on ApkDownloader's static activity when run.
 */
package app.util.helper;

import android.widget.Toast;

final class DownloadFailedToast implements Runnable {
    @Override
    public void run() {
        Toast.makeText(ApkDownloader.activity, "Download failed.", Toast.LENGTH_SHORT).show();
    }
}
