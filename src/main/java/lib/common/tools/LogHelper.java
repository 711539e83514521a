package lib.common.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.xutils.x;

import app.util.log.LogUtil;

/**
 * Hands log messages to the project's logger, LogUtil, which logs only in a debuggable app.
 */
public class LogHelper {
    /** Sets xUtils' debug flag, which LogUtil reads, from the app's FLAG_DEBUGGABLE. */
    public static void init(Context context) {
        x.Ext.setDebug((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public static void log(String message) {
        LogUtil.debug(message);
    }
}
