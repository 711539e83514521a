/*
 * Rebuilds a LongPair from a safe-parcel stream. It reads the object header to learn where the
 * object ends, then walks each field header, reading field 1 and field 2 as longs and skipping any
 * other id.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class LongPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel leaves its value at 0.
        long firstValue = 0;
        long secondValue = 0;
        // Fields may come in any order; if an id repeats, the last value read wins.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    firstValue = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 2:
                    secondValue = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Fails the read if the position does not land exactly on the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new LongPair(firstValue, secondValue);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array's elements start out null.
        return new LongPair[size];
    }
}
