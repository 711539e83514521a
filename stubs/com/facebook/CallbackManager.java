// Stand-in for the Facebook SDK's callback manager (not the real SDK; no network, no real service).
// It reads the answer of the stand-in login screen (see LoginManager.I1I): an activity result of
// request code LoginManager.REQUEST_CODE. Not RESULT_OK: onCancel. RESULT_OK with the String extras
// "user_id" and "access_token" (and optionally the long "expires_at", epoch millis; without it the
// token never expires): that token becomes the current one and onSuccess gets it. RESULT_OK with
// either String missing: onError with a FacebookAuthorizationException.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    // Called by the stand-in LoginManager.registerCallback.
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    /** Returns whether the result was the login screen's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            loginCallback.onCancel();
        } else if (data == null || data.getStringExtra("user_id") == null
                || data.getStringExtra("access_token") == null) {
            loginCallback.onError(new FacebookAuthorizationException("login screen gave no user id or token"));
        } else {
            AccessToken token = new AccessToken(data.getStringExtra("user_id"),
                    data.getStringExtra("access_token"), data.getLongExtra("expires_at", Long.MAX_VALUE));
            AccessToken.setCurrentAccessToken(token);
            loginCallback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
