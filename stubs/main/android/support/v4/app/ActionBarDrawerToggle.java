// Stand-in for the support library's ActionBarDrawerToggle: ties the framework's
// ActionBar home button to a DrawerLayout's drawer.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final DrawerLayout drawerLayout;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
	}

	private boolean isOpen() {
		View drawer = drawerLayout.getDrawerView();
		return drawer != null && DrawerLayout.isDrawerOpen(drawer);
	}

	/** The home button's description follows the drawer state. */
	public void syncState() {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setHomeActionContentDescription(isOpen() ? "Close navigation drawer" : "Open navigation drawer");
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}

	/** The home button opens or closes the drawer. */
	public boolean onOptionsItemSelected(MenuItem item) {
		View drawer = drawerLayout.getDrawerView();
		if (item.getItemId() != android.R.id.home || drawer == null) {
			return false;
		}
		if (DrawerLayout.isDrawerOpen(drawer)) {
			drawerLayout.closeDrawer(drawer);
		} else {
			drawerLayout.openDrawer(drawer);
		}
		return true;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		syncState();
	}
}
