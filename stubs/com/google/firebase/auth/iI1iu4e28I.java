// Stand-in for Firebase Authentication (not the real library; no network, no Firebase service).
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** A phone multi-factor entry: its phone number. */
public class iI1iu4e28I implements u4e28iIu4e28u4e28LLl, Parcelable {
    public static final Parcelable.Creator<iI1iu4e28I> CREATOR = new Parcelable.Creator<iI1iu4e28I>() {
        @Override
        public iI1iu4e28I createFromParcel(Parcel parcel) {
            return new iI1iu4e28I(parcel.readString());
        }

        @Override
        public iI1iu4e28I[] newArray(int size) {
            return new iI1iu4e28I[size];
        }
    };

    private final String phoneNumber;

    public iI1iu4e28I(String phoneNumber) {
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
        parcel.writeString(phoneNumber);
    }
}
