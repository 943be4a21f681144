/*
 * Parcelable creator that rebuilds an Offer from the parcel's current position, or makes an Offer
 * array with null slots.
 */
package com.lanrania.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an Offer from a parcel.
 */
final class OfferCreator implements Parcelable.Creator<Offer> {

	public Offer createFromParcel(final Parcel in) {
		return new Offer(in);
	}

	public Offer[] newArray(final int size) {
		return new Offer[size];
	}
}
