// Stand-in for the httplib.core HTTP library (no registry serves it); see the class comment.
package httplib.core;

import android.os.Handler;
import android.os.Looper;

import httplib.core.common.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the httplib.core HTTP library's requests (not the real library): plain java.net
 * on a background thread, the callback on the main thread. A reply status of 400 or more is an
 * error (getInputStream throws).
 */
public final class Http {

    /** POSTs the file's bytes as the request body; onSuccess gets the reply as UTF-8 text. */
    public static void post(final String url, final File file, final RequestCallback.ResultCallback<String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    copy(new FileInputStream(file), connection.getOutputStream());
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    copy(connection.getInputStream(), reply);
                    deliver(callback, reply.toString("UTF-8"), null);
                } catch (Throwable e) {
                    deliver(callback, null, e);
                }
            }
        }).start();
    }

    /** GETs url into target; onSuccess gets target. */
    public static void download(final String url, final File target, final RequestCallback.ResultCallback<File> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(new URL(url).openConnection().getInputStream(), new FileOutputStream(target));
                    deliver(callback, target, null);
                } catch (Throwable e) {
                    deliver(callback, null, e);
                }
            }
        }).start();
    }

    /** Copies in to out and closes both. */
    private static void copy(InputStream in, OutputStream out) throws Exception {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static <T> void deliver(final RequestCallback.ResultCallback<T> callback, final T result, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error, false);
                } else {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable e) {
                        callback.onError(e, true);
                    }
                }
                callback.onFinished();
            }
        });
    }
}
