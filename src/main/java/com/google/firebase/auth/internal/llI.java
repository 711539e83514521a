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
public final class llI extends AbstractSafeParcelable {

    public static final Parcelable.Creator<llI> CREATOR = new l1IIi1u4e28();

    @SafeParcelable.Field(getter = "getPhoneMultiFactorInfoList", id = 1)
    private final List<PhoneMultiFactorInfo> IL1Iii;

    @SafeParcelable.Constructor
    llI(@SafeParcelable.Param(id = 1) List<PhoneMultiFactorInfo> phoneMultiFactorInfo) {
        // A null list becomes empty, so the write and zza never see null; a non-null list is kept
        // as given, not copied.
        this.IL1Iii = phoneMultiFactorInfo == null ? new ArrayList<>() : phoneMultiFactorInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 1 must match the constructor parameter id for the creator to restore the list.
        SafeParcelWriter.writeTypedList(parcel, 1, IL1Iii, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Returns a new list with the same entries widened to the interface type; changing it leaves
     * the stored list unchanged.
     */
    public final List<MultiFactorInfo> zza() {
        List<MultiFactorInfo> input = new ArrayList<>();
        for (PhoneMultiFactorInfo info : IL1Iii) {
            input.add(info);
        }
        return input;
    }

}
