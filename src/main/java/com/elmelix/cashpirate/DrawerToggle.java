/*
 * Drawer toggle that asks the activity to rebuild its options menu each time the drawer opens or
 * closes. On the first open it also sets the fragment's userLearnedDrawer flag and saves it under
 * "navigation_drawer_learned" in the default shared preferences. Both handlers call the superclass
 * first, then return early when the fragment is not attached, because getActivity has no activity
 * to give then.
 */
package com.elmelix.cashpirate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerToggle extends ActionBarDrawerToggle {
	final NavigationDrawerFragment fragment;

	DrawerToggle(NavigationDrawerFragment fragment, Activity activity,
			DrawerLayout drawerLayout) {
		super(activity, drawerLayout);
		this.fragment = fragment;
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		if (!fragment.isAdded()) {
			return;
		}

		if (!fragment.userLearnedDrawer) {
			// The user manually opened the drawer; store this flag to prevent auto-showing
			// the navigation drawer automatically in the future.
			fragment.userLearnedDrawer = true;
			final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
			sp.edit().putBoolean("navigation_drawer_learned", true).commit();
		}

		fragment.getActivity().invalidateOptionsMenu();
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		if (!fragment.isAdded()) {
			return;
		}

		fragment.getActivity().invalidateOptionsMenu();
	}
}
