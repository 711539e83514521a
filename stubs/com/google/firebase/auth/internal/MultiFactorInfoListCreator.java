// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.List;

/** Reads back what MultiFactorInfoList.writeToParcel writes: the entry list as field 1. */
public final class MultiFactorInfoListCreator implements Parcelable.Creator<MultiFactorInfoList> {
    @Override
    public final MultiFactorInfoList createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        List<PhoneMultiFactorInfo> entries = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                entries = SafeParcelReader.createTypedList(parcel, header, PhoneMultiFactorInfo.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MultiFactorInfoList(entries);
    }

    @Override
    public final MultiFactorInfoList[] newArray(int size) {
        return new MultiFactorInfoList[size];
    }
}
