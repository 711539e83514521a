package lib.common.tools;

import android.content.Context;

import app.core.AppConfig;
import app.util.log.LogUtil;

/**
 * Hands log messages to the project's logger, LogUtil, which logs only in a debuggable app.
 */
public class LogHelper {
    public static void init(Context context) {
        AppConfig.init(context);
    }

    public static void log(String message) {
        LogUtil.debug(message);
    }
}
