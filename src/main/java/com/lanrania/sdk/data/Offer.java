package com.lanrania.sdk.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Class Offer.
 */
public class Offer implements Parcelable {
	
	/** The name. */
	private String name;
	
	/** The priority. */
	private int priority;
	
	/** The interstitial. */
	private Interstitial interstitial;

	/**
	 * Instantiates a new offer.
	 */
	public Offer() {
		// initializes as blank
	}

	/**
	 * Instantiates a new offer.
	 *
	 * @param in the in
	 */
	// Intended for parcelling
	public Offer(final Parcel in) {
		this.name = in.readString();
		this.priority = in.readInt();
		// The Interstitial is read with its own class loader; a null written by writeToParcel
		// reads back as null.
		this.interstitial = in.readParcelable(Interstitial.class.getClassLoader());
	}

	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Sets the priority.
	 *
	 * @param priority            the priority to set
	 */
	public final void setPriority(final int priority) {
		this.priority = priority;
	}

	/**
	 * Sets the interstitial.
	 *
	 * @param interstitial            the interstitial to set
	 */
	public final void setInterstitial(final Interstitial interstitial) {
		this.interstitial = interstitial;
	}

	/**
	 * Sets the name.
	 *
	 * @param name            the name to set
	 */
	public final void setName(final String name) {
		this.name = name;
	}

	/**
	 * @return the interstitial
	 */
	public final Interstitial getInterstitial() {
		return interstitial;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The write order of name, priority and interstitial must match the parcel constructor.
		dest.writeString(this.name);
		dest.writeInt(this.priority);
		dest.writeParcelable(this.interstitial, flags);
	}
	
	/**
	 * CREATOR is the field Android looks up to rebuild an Offer from a parcel.
	 */
	public static final Parcelable.Creator<Offer> CREATOR = new OfferCreator();
}
