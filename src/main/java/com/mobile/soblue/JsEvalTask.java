package com.mobile.soblue;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/*package-*/ final class JsEvalTask implements Runnable {
    final String script;

    /*package*/ JsEvalTask(String val) {
        script = val;
    }

    @Override
    public void run() {
        // DeviceInfoHelper posts this through runOnGLThread, so the script runs on the GL thread.
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
