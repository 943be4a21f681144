package com.elmelix.cashpirate;

import android.view.View;

import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage.OfferData;

/** Earn button of one box in the offers section: reserves that offer. */
class OfferEarnListener implements View.OnClickListener {
	private final Overview overview;
	private final OfferData offer;

	OfferEarnListener(Overview overview, OfferData offer) {
		this.overview = overview;
		this.offer = offer;
	}

	@Override
	public final void onClick(View v) {
		overview.reserveCashPirateOffer(offer);
	}
}
