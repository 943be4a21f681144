package com.elmelix.cashpirate;

/** Stores the chosen referrals filter and loads the referrals section again when it changed. */
final class FilterSelectedListener extends CountrySelectedListener {
	FilterSelectedListener(final Overview overview, final SpinnerOption[] items) {
		super(overview, items, Overview.referralsFilterPrefKey, 4);
	}
}
