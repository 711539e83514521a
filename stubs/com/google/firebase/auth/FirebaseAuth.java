// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One instance per process. A Google credential with an id token signs in a user whose uid is
 * UUID.nameUUIDFromBytes(idToken as UTF-8).toString(), so the same token always gives the same uid.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!(credential instanceof GoogleAuthCredential) || ((GoogleAuthCredential) credential).idToken == null) {
            return Tasks.forException(new FirebaseException("Only a Google credential with an id token can sign in"));
        }
        String idToken = ((GoogleAuthCredential) credential).idToken;
        currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(idToken.getBytes(StandardCharsets.UTF_8)).toString(), idToken);
        return Tasks.forResult(new AuthResult());
    }

    /** The current user was updated; this stand-in keeps no listeners or storage, so nothing follows. */
    void onCurrentUserUpdated() {
    }

    /** Signs the current user out. */
    public void signOut() {
        currentUser = null;
    }
}
