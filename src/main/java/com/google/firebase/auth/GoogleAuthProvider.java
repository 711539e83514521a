/*
 * Static factory for Google sign-in credentials; the private constructor keeps the class from
 * being instantiated.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GoogleAuthProvider {

    @NonNull
    public static final String PROVIDER_ID = "google.com";

    @NonNull
    public static final String GOOGLE_SIGN_IN_METHOD = "google.com";

    @NonNull
    public static AuthCredential getCredential(@Nullable String idToken, @Nullable String accessToken) {
        // Both tokens may be null and are passed on to the credential without checks here.
        return new GoogleAuthCredential(idToken, accessToken);
    }

    private GoogleAuthProvider() {
    }
}
