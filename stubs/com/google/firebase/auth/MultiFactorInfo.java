// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

/** A multi-factor entry of a user. */
public interface MultiFactorInfo {
}
