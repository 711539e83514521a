// Stand-in for the Facebook SDK's access token (not the real SDK; no network, no real service): a
// user id and a token string handed back by the stand-in login screen, the time they stop being
// good, and the one token current in this process.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String userId;
    private final String token;
    private final long expiresAtMillis;

    AccessToken(String userId, String token, long expiresAtMillis) {
        this.userId = userId;
        this.token = token;
        this.expiresAtMillis = expiresAtMillis;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    // Set by the stand-in CallbackManager on a successful login, cleared by LoginManager.logOut.
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    /** Whether the token has expired (is no longer good). */
    public boolean 丨lL() {
        return System.currentTimeMillis() >= expiresAtMillis;
    }

    /** The Facebook user id. */
    public String lI丨lii() {
        return userId;
    }

    /** The token string. */
    public String ll丨L1ii() {
        return token;
    }
}
