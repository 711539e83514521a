// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** Two longs, written as fields 1 and 2 and read back by LongPairCreator. */
public final class LongPair extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LongPair> CREATOR = new LongPairCreator();

    final long first;
    final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, first);
        SafeParcelWriter.writeLong(parcel, 2, second);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
