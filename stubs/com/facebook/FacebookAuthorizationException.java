// Stand-in for the Facebook SDK's authorization error (not the real SDK; no network, no real
// service): the login screen answered without a user id or token.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
