/*
 * Adds the stored country to the payouts request. CountrySelectedListener writes the same key
 * before it reloads this section.
 */
package com.elmelix.cashpirate;

import android.preference.PreferenceManager;

import com.elmelix.cashpirate.messages.PayoutsResponseMessage;

import unnamed.ApiRequest;

/** Loads the payouts section: the countries and the goals for the stored country. */
final class PayoutsTask extends SectionTask<PayoutsResponseMessage> {
	PayoutsTask(final Overview overview) {
		super(overview, "Modules/payouts", PayoutsResponseMessage.class);
	}

	@Override
	ApiRequest request() {
		// An unset preference sends an empty country parameter.
		return new ApiRequest().addParameter("country", PreferenceManager.getDefaultSharedPreferences(overview.getApplicationContext()).getString(Overview.countrySelectionPrefKey, ""));
	}

	@Override
	void show(final PayoutsResponseMessage message, final SectionFragment fragment) {
		overview.showPayouts(message, fragment);
	}
}
