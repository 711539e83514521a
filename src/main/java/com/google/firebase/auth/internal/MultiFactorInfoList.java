/*
 * Carries a list of phone multi-factor entries across a Parcel as safe-parcel field 1 and hands
 * them out as the wider MultiFactorInfo type. The constructor takes the list by id 1 and
 * writeToParcel writes the same id, so the annotated ids must stay in step.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable list of phone multi-factor entries.
 */
@SafeParcelable.Class(creator = "MultiFactorInfoListCreator")
public final class MultiFactorInfoList extends AbstractSafeParcelable {

    public static final Parcelable.Creator<MultiFactorInfoList> CREATOR = new MultiFactorInfoListCreator();

    @SafeParcelable.Field(getter = "getPhoneMultiFactorInfoList", id = 1)
    private final List<PhoneMultiFactorInfo> phoneMultiFactorInfoList;

    @SafeParcelable.Constructor
    MultiFactorInfoList(@SafeParcelable.Param(id = 1) List<PhoneMultiFactorInfo> phoneMultiFactorInfo) {
        // A null list becomes empty so that writeToParcel and zza never iterate null. A non-null
        // list is stored by reference, so later changes made by the caller show up here.
        this.phoneMultiFactorInfoList = phoneMultiFactorInfo == null ? new ArrayList<>() : phoneMultiFactorInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Passing false means nothing is written for a null list, which the constructor already
        // prevents.
        SafeParcelWriter.writeTypedList(parcel, 1, phoneMultiFactorInfoList, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public final List<MultiFactorInfo> zza() {
        // A fresh list is built to widen the element type, so changes to the result do not touch
        // the stored list, though the elements are shared.
        List<MultiFactorInfo> result = new ArrayList<>();
        for (PhoneMultiFactorInfo info : phoneMultiFactorInfoList) {
            result.add(info);
        }
        return result;
    }

}
