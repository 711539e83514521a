// Stand-in for part of Firebase Analytics' connector (not the real library; no network, no service).
package com.google.firebase.analytics.IL1Iii.IL1Iii_2;

import android.os.Bundle;

/** Told of each measured event that passes the connector's filter: its name and parameters. */
public interface ILil_2 {
    void onEvent(String name, Bundle params);
}
