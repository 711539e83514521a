// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

/** A credential handed to FirebaseAuth.signInWithCredential. */
public abstract class AuthCredential {
}
