// Stand-in for Google Sign-In (play-services-auth; not the real library, no Google service). The
// options and account classes are the real ones from play-services-base.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /** The sign-in screen; see GoogleSignIn for the answer it gives. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
