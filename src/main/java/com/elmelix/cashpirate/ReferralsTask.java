/*
 * Adds the stored referrals filter to the request. FilterSelectedListener writes that key and then
 * reloads section 4.
 */
package com.elmelix.cashpirate;

import android.preference.PreferenceManager;

import com.elmelix.cashpirate.messages.ReferralsResponseMessage;

import unnamed.ApiRequest;

/** Loads the referrals section: the filters and the referrals the stored filter selects. */
final class ReferralsTask extends SectionTask<ReferralsResponseMessage> {
	ReferralsTask(final Overview overview) {
		super(overview, "Modules/referrals", ReferralsResponseMessage.class);
	}

	@Override
	ApiRequest request() {
		// With no stored filter, an empty filter value is sent to the server.
		return new ApiRequest().addParameter("filter", PreferenceManager.getDefaultSharedPreferences(overview.getApplicationContext()).getString(Overview.referralsFilterPrefKey, ""));
	}

	@Override
	void show(final ReferralsResponseMessage message, final SectionFragment fragment) {
		overview.showReferrals(message, fragment);
	}
}
