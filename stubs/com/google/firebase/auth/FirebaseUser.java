// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A user signed in with a Google id token; its id token is that Google id token. */
public class FirebaseUser {
    private final String uid;
    private final String idToken;

    FirebaseUser(String uid, String idToken) {
        this.uid = uid;
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    /** Google is the only provider here. */
    public String getProviderId() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    /** There is no token server, so forceRefresh changes nothing: the task succeeds with the user's token. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
