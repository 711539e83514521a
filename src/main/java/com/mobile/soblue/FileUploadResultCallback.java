/*
 * Package-private upload callback. On success it logs the server reply, reduces it with
 * UploadResponseParser.parse and calls Bridge.upLoadFileBack with the escaped result and callback
 * name. Its error, cancel and finish handlers are empty, so a failed upload produces no script
 * call at all.
 */
package com.mobile.soblue;

import android.util.Log;

import com.jalrovex.union.Link;

import org.xutils.common.Callback;

final class FileUploadResultCallback implements Callback.CommonCallback<String> {
    final String callbackName;

    FileUploadResultCallback(String callbackName) {
        this.callbackName = callbackName;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String result) {
        Log.d("upLoadFile", "========upLoadFile result " + result);
        // Both arguments pass through jsString, so quotes or line breaks in the reply cannot end
        // the script string early.
        String js = String.format("Bridge.upLoadFileBack(\"%s\",\"%s\")", jsString(UploadResponseParser.parse(result)), jsString(callbackName));
        Link.callbackJs(js);
    }

    private static String jsString(Object value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * With this empty handler, the script is never answered for this callback name when the upload
     * fails.
     */
    @Override
    public void onError(Throwable error, boolean fromCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException exception) {
    }
}
