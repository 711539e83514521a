// Stand-in for part of Firebase Analytics' connector (not the real library; no network, no service).
package com.google.firebase.analytics.connector.internal;

import com.google.firebase.analytics.IL1Iii.IL1Iii_2.ILil_2;

import java.util.Set;

/** An event listener registration: its filter of event names, its listener, and clearing it. */
public interface IL1Iii_2 {
    void IL1Iii(Set<String> set);

    ILil_2 zza();

    void zzc();
}
