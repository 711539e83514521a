/*
 * Round-trips two Parcelable types through a Parcel: write, rewind, read back through CREATOR,
 * compare.
 */
package com.google.firebase.auth.internal;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.MultiFactorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    @Test
    public void multiFactorListReadsBackBothEntries() {
        Parcel parcel = Parcel.obtain();
        new MultiFactorInfoList(Arrays.asList(new PhoneMultiFactorInfo("+911"), new PhoneMultiFactorInfo("+912"))).writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise the reads would begin after the written data.
        parcel.setDataPosition(0);
        List<MultiFactorInfo> read = MultiFactorInfoList.CREATOR.createFromParcel(parcel).zza();
        assertEquals(2, read.size());
        assertEquals("+911", ((PhoneMultiFactorInfo) read.get(0)).getPhoneNumber());
        assertEquals("+912", ((PhoneMultiFactorInfo) read.get(1)).getPhoneNumber());
    }

    @Test
    public void twoLongsReadBackInOrder() {
        Parcel parcel = Parcel.obtain();
        // Long.MAX_VALUE and a negative value check that full range and sign survive, and that
        // both values come back in write order.
        new LongPair(Long.MAX_VALUE, -7L).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LongPair read = LongPair.CREATOR.createFromParcel(parcel);
        assertEquals(Long.MAX_VALUE, read.first);
        assertEquals(-7L, read.second);
    }
}
