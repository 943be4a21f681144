package com.elmelix.cashpirate;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

/** Stores the chosen referrals filter and loads the referrals section again when it changed. */
final class FilterSelectedListener implements AdapterView.OnItemSelectedListener {
	private final Overview overview;
	private final SpinnerOption[] items;

	FilterSelectedListener(final Overview overview, final SpinnerOption[] items) {
		this.overview = overview;
		this.items = items;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(overview.getApplicationContext());
		if (!items[position].value.equals(prefs.getString(Overview.referralsFilterPrefKey, ""))) {
			prefs.edit().putString(Overview.referralsFilterPrefKey, items[position].value).commit();
			overview.navigateToSection(4);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
