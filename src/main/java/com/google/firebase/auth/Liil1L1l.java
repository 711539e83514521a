package com.google.firebase.auth;

import com.google.android.gms.common.api.Status;

final class Liil1L1l implements com.google.firebase.auth.internal.lIu4e28lii {

    final FirebaseUser IL1Iii;
    final FirebaseAuth ILil;

    Liil1L1l(FirebaseAuth auth, FirebaseUser user) {
        this.ILil = auth;
        this.IL1Iii = user;
    }

    @Override
    public final void zza() {
        // Acts only when a current user exists and its uid matches this user's, ignoring case.
        if (ILil.currentUser != null &&
                ILil.currentUser.getUid().equalsIgnoreCase(IL1Iii.getUid())) {
            ILil.onCurrentUserUpdated();
        }
    }

    @Override
    public final void zzb(Status status) {
        switch (status.getStatusCode()) {
            // These three codes fall through to one call; all other codes are ignored.
            case 17011:
            case 17021:
            case 17005:
                ILil.signOut();
        }
    }
}
