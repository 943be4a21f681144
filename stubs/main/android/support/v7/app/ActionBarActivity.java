// Stand-in for the support library's android.support.v7.app.ActionBarActivity (shrunk member names):
// a framework Activity using its own ActionBar and FragmentManager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.u;

public class ActionBarActivity extends Activity {
	private ActionBar actionBar;

	/** getSupportActionBar */
	public ActionBar e() {
		if (actionBar == null && getActionBar() != null) {
			actionBar = new ActionBar(getActionBar());
		}
		return actionBar;
	}

	public u getSupportFragmentManager() {
		return new u(getFragmentManager());
	}

	/** getSupportFragmentManager */
	public u d() {
		return getSupportFragmentManager();
	}

	/** supportInvalidateOptionsMenu */
	public void h() {
		invalidateOptionsMenu();
	}
}
