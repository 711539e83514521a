// Stand-in for the Facebook SDK's result callback (not the real SDK; no network, no real service).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
