/*
 * Sends messages to android.util.Log at debug, info, verbose, warn, wtf and error levels, with
 * every call gated on x.isDebug(). Each public method calls callerTag() directly, and callerTag()
 * reads the stack to build a tag naming the calling class, method and line, prefixed by the shared
 * static tag field. Because callerTag() reads a fixed stack frame, user code must reach it through
 * exactly one public method of this class.
 */
package app.util.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import org.xutils.x;

/**
 * Every method logs nothing unless x.isDebug() is true. Methods that take a message drop a
 * null or empty message, even when a Throwable is also passed.
 */
public class LogUtil {
    // tag format: (tag):(caller) or only (caller) when tag is empty
    public static String tag = "x_log";

    private LogUtil() {}

    public static void debug(String message) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.d(callerTag(), message);
            }
        }
    }

    public static void debug(String message, Throwable e) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.d(callerTag(), message, e);
            }
        }
    }

    public static void info(String message) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.i(callerTag(), message);
            }
        }
    }

    public static void info(String message, Throwable e) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.i(callerTag(), message, e);
            }
        }
    }

    public static void verbose(String message) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.v(callerTag(), message);
            }
        }
    }

    public static void verbose(String message, Throwable e) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.v(callerTag(), message, e);
            }
        }
    }

    public static void warn(String message) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.w(callerTag(), message);
            }
        }
    }

    /**
     * Unlike the message overloads, this logs whenever debug is on, passing only the throwable,
     * with no emptiness check.
     */
    public static void warn(Throwable e) {
        if (!x.isDebug()) {
            return;
        }
        Log.w(callerTag(), e);
    }

    public static void warn(String message, Throwable e) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.w(callerTag(), message, e);
            }
        }
    }

    public static void wtf(String message) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.wtf(callerTag(), message);
            }
        }
    }

    public static void wtf(String message, Throwable e) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.wtf(callerTag(), message, e);
            }
        }
    }

    public static void wtf(Throwable e) {
        if (!x.isDebug()) {
            return;
        }
        Log.wtf(callerTag(), e);
    }

    public static void error(String message) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(callerTag(), message);
            }
        }
    }

    public static void error(String message, Throwable e) {
        if (x.isDebug()) {
            if (!TextUtils.isEmpty(message)) {
                Log.e(callerTag(), message, e);
            }
        }
    }

    private static String callerTag() {
        // Frame 0 is this method and frame 1 is the LogUtil method that called it, so frame 2 is
        // the user code; reaching callerTag() through an extra helper would shift this and tag the
        // wrong caller.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2];
        String className = stackTraceElement.getClassName();
        // Keeps only the simple class name; with no dot, lastIndexOf gives -1, so the whole name
        // is kept, and a nested class keeps its $ suffix.
        className = className.substring(className.lastIndexOf(".") + 1);
        String tagName = String.format(Locale.getDefault(), "%s.%s(L:%d)",
                className, stackTraceElement.getMethodName(),
                stackTraceElement.getLineNumber());
        tagName = !TextUtils.isEmpty(tag) ? tag + ":" + tagName : tagName;
        return tagName;
    }
}
