// Stand-in for the Facebook SDK's login manager (not the real SDK; no network, no real service).
// The login screen is whatever answers an Intent of ACTION (with the asked permissions as the
// String list extra "permissions"), started for result with REQUEST_CODE; its answer is read by
// CallbackManager.onActivityResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 6400;
    private static final LoginManager instance = new LoginManager();
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;

    public enum LoginBehavior { NATIVE_WITH_FALLBACK }

    public enum DefaultAudience { FRIENDS }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The login behaviour. */
    public LoginBehavior I1I() {
        return loginBehavior;
    }

    /** The default audience. */
    public DefaultAudience Ilil() {
        return defaultAudience;
    }

    public void IL1Iii(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void IL1Iii(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
    }

    /** Opens the login screen asking for these permissions. */
    public void I1I(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }
}
