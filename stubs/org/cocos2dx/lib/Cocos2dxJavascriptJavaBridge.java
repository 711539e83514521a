// Stand-in for the Cocos2d-x JavaScript bridge. There is no JS engine here: each script that Java
// hands to the game is logged whole under the tag "Cocos2dxJS", so a run shows what the game was
// told.
package org.cocos2dx.lib;

import android.util.Log;

public final class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
