// Stand-in for the support library's ActionBarDrawerToggle (shrunk name `a`): ties the framework's
// ActionBar home button to a DrawerLayout's drawer.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a implements DrawerLayout.DrawerListener {
	private final Activity activity;
	private final DrawerLayout drawerLayout;

	public a(Activity activity, DrawerLayout drawerLayout) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
	}

	private boolean isOpen() {
		View drawer = drawerLayout.getDrawerView();
		return drawer != null && DrawerLayout.f(drawer);
	}

	/** syncState: the home button's description follows the drawer state */
	public void a() {
		if (activity.getActionBar() != null) {
			activity.getActionBar().setHomeActionContentDescription(isOpen() ? "Close navigation drawer" : "Open navigation drawer");
		}
	}

	/** onConfigurationChanged */
	public void b() {
		a();
	}

	/** onOptionsItemSelected: the home button opens or closes the drawer */
	public boolean a(MenuItem item) {
		View drawer = drawerLayout.getDrawerView();
		if (item.getItemId() != android.R.id.home || drawer == null) {
			return false;
		}
		if (DrawerLayout.f(drawer)) {
			drawerLayout.e(drawer);
		} else {
			drawerLayout.d(drawer);
		}
		return true;
	}

	/** onDrawerOpened */
	@Override
	public void a(View drawerView) {
		a();
	}

	/** onDrawerClosed */
	@Override
	public void b(View drawerView) {
		a();
	}
}
