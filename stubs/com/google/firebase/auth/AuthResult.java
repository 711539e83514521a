// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

/** The result of a successful sign-in; the signed-in user is FirebaseAuth.getCurrentUser(). */
public class AuthResult {
}
