// Stand-in for the support library's android.support.v7.app.ActionBar (shrunk member names):
// hands on to the framework's own ActionBar.
package android.support.v7.app;

import android.content.Context;

public class ActionBar {
	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	/** setDisplayHomeAsUpEnabled */
	public void a(boolean enabled) {
		bar.setDisplayHomeAsUpEnabled(enabled);
	}

	/** setDisplayShowTitleEnabled */
	public void b(boolean enabled) {
		bar.setDisplayShowTitleEnabled(enabled);
	}

	/** setHomeButtonEnabled */
	public void c(boolean enabled) {
		bar.setHomeButtonEnabled(enabled);
	}

	/** setNavigationMode */
	public void b(int mode) {
		bar.setNavigationMode(mode);
	}

	/** setTitle(int) */
	public void a(int resId) {
		bar.setTitle(resId);
	}

	/** setTitle(CharSequence) */
	public void a(CharSequence title) {
		bar.setTitle(title);
	}

	/** getThemedContext */
	public Context b() {
		return bar.getThemedContext();
	}
}
