package com.mobile.soblue;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Runnable that evaluates one stored JavaScript string through the Cocos2d-x bridge when run;
 * DeviceInfoHelper posts it to the GL thread.
 */
final class JsEvalTask implements Runnable {
    final String script;

    JsEvalTask(String script) {
        this.script = script;
    }

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
