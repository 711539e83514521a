package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the running app is debuggable; set from its ApplicationInfo by init.
 */
public class AppConfig {
    private static boolean debug;

    public static void init(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
