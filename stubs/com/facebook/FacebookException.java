// Stand-in for the Facebook SDK's error (not the real SDK; no network, no real service).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
