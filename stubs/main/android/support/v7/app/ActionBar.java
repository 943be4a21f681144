// Stand-in for the support library's android.support.v7.app.ActionBar: hands on to the framework's own ActionBar.
package android.support.v7.app;

import android.content.Context;

/**
 * Concrete here, while the library's ActionBar is an abstract class.
 */
public class ActionBar {
	public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;

	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	public void setDisplayHomeAsUpEnabled(boolean enabled) {
		bar.setDisplayHomeAsUpEnabled(enabled);
	}

	public void setDisplayShowTitleEnabled(boolean enabled) {
		bar.setDisplayShowTitleEnabled(enabled);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}

	public void setNavigationMode(int mode) {
		bar.setNavigationMode(mode);
	}

	public void setTitle(int resId) {
		bar.setTitle(resId);
	}

	public void setTitle(CharSequence title) {
		bar.setTitle(title);
	}

	public Context getThemedContext() {
		return bar.getThemedContext();
	}
}
