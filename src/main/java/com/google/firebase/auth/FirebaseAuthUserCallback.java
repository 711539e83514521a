/*
 * Reacts to the outcome of a user request for the user it was built with: on success it tells the
 * auth instance the current user was updated, and on certain failure codes it signs out.
 */
package com.google.firebase.auth;

import com.google.android.gms.common.api.Status;

final class FirebaseAuthUserCallback implements com.google.firebase.auth.internal.UserRequestCallback {

    final FirebaseUser user;
    final FirebaseAuth auth;

    FirebaseAuthUserCallback(FirebaseAuth auth, FirebaseUser user) {
        this.auth = auth;
        this.user = user;
    }

    @Override
    public final void zza() {
        // The update is forwarded only if someone is signed in and their uid matches this
        // callback's user, ignoring case.
        if (auth.currentUser != null &&
                auth.currentUser.getUid().equalsIgnoreCase(user.getUid())) {
            auth.onCurrentUserUpdated();
        }
    }

    @Override
    public final void zzb(Status status) {
        // The three listed codes fall through to a sign-out; any other code does nothing.
        switch (status.getStatusCode()) {
            case 17011:
            case 17021:
            case 17005:
                auth.signOut();
        }
    }
}
