/*
 * Parcelable creator that rebuilds a Config from the parcel's current position, or makes a Config
 * array with null slots.
 */
package com.lanrania.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Config from a parcel.
 */
final class ConfigCreator implements Parcelable.Creator<Config> {

	public Config createFromParcel(final Parcel in) {
		return new Config(in);
	}

	public Config[] newArray(final int size) {
		return new Config[size];
	}
}
