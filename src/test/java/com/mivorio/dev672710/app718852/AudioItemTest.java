/*
 * Checks AudioItem's Parcelable round trip: an item made from an empty parcel is written back, the
 * parcel is rewound, and CREATOR must read a non-null item.
 */
package com.mivorio.dev672710.app718852;

import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {

	@Test
	public void creatorMakesItemsBackFromAParcel() {
		final Parcel parcel = Parcel.obtain();
		final AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
		item.writeToParcel(parcel, 0);
		// Rewinding to 0 makes the second read start at the data just written.
		parcel.setDataPosition(0);
		assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
		parcel.recycle();
	}
}
