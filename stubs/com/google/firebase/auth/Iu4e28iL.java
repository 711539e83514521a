// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

/** The credential type that GoogleAuthProvider.getCredential returns. */
public abstract class Iu4e28iL extends AuthCredential {
}
