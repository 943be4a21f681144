/*
 * Forwards a click on a navigation drawer row to the fragment's selectItem with the row position,
 * ignoring the view and id arguments.
 */
package com.elmelix.cashpirate;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final NavigationDrawerFragment fragment;

	DrawerItemClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectItem(position);
	}
}
