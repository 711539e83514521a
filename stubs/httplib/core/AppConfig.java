// Stand-in for the httplib.core HTTP library (no registry serves it); see the class comment.
package httplib.core;

import android.app.Application;

/**
 * Stand-in for the httplib.core HTTP library's set-up (not the real library; its requests are
 * plain java.net calls, see Http). Only Setup.init, which the application calls, is here.
 */
public final class AppConfig {

    public static final class Setup {

        /** Nothing to set up: the stand-in's requests need no context. */
        public static void init(Application application) {
        }
    }
}
