package com.elmelix.cashpirate;

import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage.OfferData;

/** Earn button of the overview section's top offer box: reserves that offer. */
final class TopOfferEarnListener extends OfferEarnListener {
	TopOfferEarnListener(Overview overview, OfferData offer) {
		super(overview, offer);
	}
}
