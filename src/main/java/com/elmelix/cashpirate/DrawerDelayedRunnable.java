/*
 * Runnable that, when run, syncs the owning fragment's drawer toggle state with its drawer layout.
 */
package com.elmelix.cashpirate;

final class DrawerDelayedRunnable implements Runnable {
	final NavigationDrawerFragment fragment;

	DrawerDelayedRunnable(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.drawerToggle.syncState();
	}
}
