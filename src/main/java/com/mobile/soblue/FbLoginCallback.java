/*
 * Receives the outcome of a Facebook login. A successful login hands its access token to
 * SocialShareManager.handleFacebookAccessToken. Cancel and error are only logged under
 * SocialShareManager's tag.
 */
package com.mobile.soblue;

import android.util.Log;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

final class FbLoginCallback implements FacebookCallback<LoginResult> {

    @Override
    public void onSuccess(LoginResult loginResult) {
        SocialShareManager.handleFacebookAccessToken(loginResult.getAccessToken());
    }

    @Override
    public void onCancel() {
        Log.e(SocialShareManager.logTag, "=========fb login cancel");
    }

    @Override
    public void onError(FacebookException error) {
        Log.e(SocialShareManager.logTag, "=============fb login error" + error);
        // An authorization error also logs the user out through LoginManager, so the next login
        // attempt starts without the current Facebook session.
        if (error instanceof FacebookAuthorizationException) {
            LoginManager.getInstance().logOut();
            Log.e(SocialShareManager.logTag, "=================fb logout" + error);
        }
    }
}
