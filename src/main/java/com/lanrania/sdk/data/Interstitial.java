/*
 * Parcelable value of an interstitial: two URL strings and a width and height. The parcel
 * constructor and writeToParcel must keep the same field order, and CREATOR lets Android rebuild
 * instances from a parcel.
 */
package com.lanrania.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The full-screen image of an offer: the image URL, a resource URL fetched once the image shows,
 * and the size in dp.
 */
public class Interstitial implements Parcelable {

	private String imageUrl;

	private String resourceUrl;

	private int width;

	private int height;

	public Interstitial(final String imageUrl, final String resourceUrl, final int width, final int height) {
		this.imageUrl = imageUrl;
		this.resourceUrl = resourceUrl;
		this.width = width;
		this.height = height;
	}

	public Interstitial(final Parcel in) {
		// Java evaluates arguments left to right, so this reads imageUrl, then resourceUrl, then
		// width, then height. That is the order writeToParcel writes them; reordering either side
		// swaps the values.
		this(in.readString(), in.readString(), in.readInt(), in.readInt());
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final String getResourceUrl() {
		return this.resourceUrl;
	}

	public final int getWidth() {
		return this.width;
	}

	public final int getHeight() {
		return this.height;
	}

	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.imageUrl);
		dest.writeString(this.resourceUrl);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
	}

	/**
	 * Android looks up this public static CREATOR field by name when it unparcels an Interstitial.
	 */
	public static final Parcelable.Creator<Interstitial> CREATOR = new Parcelable.Creator<Interstitial>() {
		public Interstitial createFromParcel(final Parcel in) {
			return new Interstitial(in);
		}

		public Interstitial[] newArray(final int size) {
			return new Interstitial[size];
		}
	};
}
