package com.elmelix.cashpirate;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

/** Stores the chosen country and loads the payouts section again when it changed. */
final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
	private final Overview overview;
	private final SpinnerOption[] items;

	CountrySelectedListener(final Overview overview, final SpinnerOption[] items) {
		this.overview = overview;
		this.items = items;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(overview.getApplicationContext());
		if (!items[position].value.equals(prefs.getString(Overview.countrySelectionPrefKey, ""))) {
			prefs.edit().putString(Overview.countrySelectionPrefKey, items[position].value).commit();
			overview.navigateToSection(3);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
