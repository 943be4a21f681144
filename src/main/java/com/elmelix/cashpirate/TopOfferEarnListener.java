package com.elmelix.cashpirate;

import android.view.View;

import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage.OfferData;

/** Earn button of the overview section's top offer box: reserves that offer. */
final class TopOfferEarnListener implements View.OnClickListener {
	private final Overview overview;
	private final OfferData offer;

	TopOfferEarnListener(Overview overview, OfferData offer) {
		this.overview = overview;
		this.offer = offer;
	}

	@Override
	public final void onClick(View v) {
		overview.reserveCashPirateOffer(offer);
	}
}
