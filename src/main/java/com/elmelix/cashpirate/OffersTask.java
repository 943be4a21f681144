/*
 * Binds the offers path and response type to SectionTask, which does the loading and calls show
 * only for a successful answer whose fragment still has a view.
 */
package com.elmelix.cashpirate;

import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage;

/** Loads the app's own offers and hands them to Overview.showCashPirateOffers. */
final class OffersTask extends SectionTask<CashPirateOffersResponseMessage> {
	OffersTask(final Overview overview) {
		super(overview, "Modules/cashpirate_offers", CashPirateOffersResponseMessage.class);
	}

	@Override
	void show(final CashPirateOffersResponseMessage message, final SectionFragment fragment) {
		overview.showCashPirateOffers(message, fragment);
	}
}
