/*
 * Parcelable type with no fields: writing puts nothing into the parcel, and reading gives back a
 * fresh instance.
 */
package com.mivorio.dev672710.app718852;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements android.os.Parcelable {

    public final static Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}

		@Override
		public AudioItem createFromParcel(Parcel source) {
			// Reads nothing from the parcel, which matches the empty writeToParcel, so the parcel
			// position stays where it was.
			return new AudioItem();
		}
	};

	private AudioItem() {}

	@Override
    public int describeContents() {
    	return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

}
