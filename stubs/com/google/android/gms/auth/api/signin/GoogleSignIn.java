// Stand-in for Google Sign-In (play-services-auth; not the real library, no Google service). The
// options and account classes are the real ones from play-services-base.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

/**
 * The sign-in screen is the Intent of action ACTION_SIGN_IN; it answers with a result Intent whose
 * string extras EXTRA_ID and EXTRA_ID_TOKEN hold the chosen account's id and id token.
 */
public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** No result Intent, or one without an id and id token (a cancelled sign-in), fails with SIGN_IN_REQUIRED. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (id == null || idToken == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No account in the sign-in result")));
        }
        // The real account's own factory: id, id token, no profile, never expires, id as its key.
        return Tasks.forResult(GoogleSignInAccount.zaa(id, idToken, null, null, null, null, null, Long.MAX_VALUE, id, new HashSet<>()));
    }
}
