/*
 * Runnable that holds a JavaScript string and runs it in the Cocos2d-x script engine through
 * Cocos2dxJavascriptJavaBridge.evalString.
 */
package com.mobile.soblue;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class EvalScriptTask implements Runnable {
    final String script;

    EvalScriptTask(String script) {
        this.script = script;
    }

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
