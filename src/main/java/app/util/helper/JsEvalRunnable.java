/*
 * Hands the stored script to the Cocos2d-x bridge's evalString when run, on whatever thread runs
 * it.
 */
package app.util.helper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public final class JsEvalRunnable implements Runnable {
    final String script;

    public JsEvalRunnable(String script) {
        this.script = script;
    }

    @Override
    public void run() {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
