// Stand-in for part of Firebase Analytics' connector (not the real library; no network, no service).
package com.google.firebase.analytics.connector.internal;

import java.util.Locale;

/** Event-name checks and the conversion of a name to the form the filter keeps. */
final class I1I_2 {
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private I1I_2() {
    }

    /** 1 to 40 characters: a letter, then letters, digits or underscores. */
    static boolean I1I(String name) {
        return name != null && name.matches("[A-Za-z][A-Za-z0-9_]{0,39}");
    }

    /** Not under a reserved prefix, whatever its case. */
    static boolean I丨L(String name) {
        for (String prefix : RESERVED_PREFIXES) {
            if (ILil(name).startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /** Event names are kept in lower case, so "Login" and "login" are one name. */
    static String ILil(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
