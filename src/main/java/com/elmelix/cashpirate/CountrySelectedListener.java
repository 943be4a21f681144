/*
 * Each selection is compared with the value saved under prefKey. Only a different value is written
 * and followed by Overview.navigateToSection, so picking the stored entry again does nothing.
 */
package com.elmelix.cashpirate;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen country and loads the payouts section again when it changed; with another
 * preference key and section, the same for the referrals filter.
 */
class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
	private final Overview overview;
	/**
	 * The spinner's position indexes this array directly, so it must hold the adapter's entries in
	 * the same order.
	 */
	private final SpinnerOption[] items;
	private final String prefKey;
	private final int section;

	CountrySelectedListener(final Overview overview, final SpinnerOption[] items) {
		// Uses the country key and section 3, the payouts section whose PayoutsTask reads that
		// key.
		this(overview, items, Overview.countrySelectionPrefKey, 3);
	}

	CountrySelectedListener(final Overview overview, final SpinnerOption[] items, final String prefKey, final int section) {
		this.overview = overview;
		this.items = items;
		this.prefKey = prefKey;
		this.section = section;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(overview.getApplicationContext());
		// An unset key reads as "", so the first real choice differs from it and is stored.
		if (!items[position].value.equals(prefs.getString(prefKey, ""))) {
			// Saved before navigating so that the reloaded section's request sees the new value.
			prefs.edit().putString(prefKey, items[position].value).commit();
			overview.navigateToSection(section);
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
