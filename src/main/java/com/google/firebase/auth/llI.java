package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class llI {

    /**
     * Both constants hold the same string.
     */
    @NonNull
    public static final String IL1Iii = "google.com";

    @NonNull
    public static final String ILil = "google.com";

    @NonNull
    public static Iu4e28iL IL1Iii(@Nullable String idToken, @Nullable String accessToken) {
        // Either token may be null; both are passed on unchanged.
        return new u4e28u4e28(idToken, accessToken);
    }

    private llI() {
    }
}
