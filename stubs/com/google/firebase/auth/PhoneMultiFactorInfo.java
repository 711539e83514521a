// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** A phone multi-factor entry: its phone number. */
public class PhoneMultiFactorInfo implements MultiFactorInfo, Parcelable {
    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new Parcelable.Creator<PhoneMultiFactorInfo>() {
        @Override
        public PhoneMultiFactorInfo createFromParcel(Parcel parcel) {
            return new PhoneMultiFactorInfo(parcel.readString());
        }

        @Override
        public PhoneMultiFactorInfo[] newArray(int size) {
            return new PhoneMultiFactorInfo[size];
        }
    };

    private final String phoneNumber;

    public PhoneMultiFactorInfo(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This stub parcels only the phone number, while Firebase's class also carries a uid,
        // display name and enrollment time.
        parcel.writeString(phoneNumber);
    }
}
