/*
 * Declares an empty final class that has only a private constructor.
 */
package com.google.firebase.u4e28il;

public final class IL1Iii_2
{
    private IL1Iii_2() {
    }
}
