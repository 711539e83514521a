// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

/** A user, known by its uid. */
public abstract class Lu4e28lLLL {
    public abstract String getUid();
}
