// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth.internal;

import com.google.android.gms.common.api.Status;

/** Told how a request about a user ended: zza on success, zzb with the failure's status. */
public interface UserRequestCallback {
    void zza();

    void zzb(Status status);
}
