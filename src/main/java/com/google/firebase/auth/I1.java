/*
 * Declares an empty package-private class that has no members.
 */
package com.google.firebase.auth;

final class I1 { }
