/*
 * Activity that hosts SupersonicFragment in its container and closes with RESULT_OK when the done
 * menu item is chosen. Its static fields hold a web view reference and the user id that
 * buildPanelUrl places into the panel address.
 */
package com.elmelix.cashpirate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

public class SupersonicActivity extends ActionBarActivity {

	protected static WebView webView;
	
	public static String applicationUserId = "";

	public static String buildPanelUrl() {
		// The user id is inserted as is, so "" gives an empty applicationUserId value, and the
		// returned string ends with a newline.
		return "http://www.lanrania.com/delivery/panel.php?applicationUserId="+applicationUserId+"&applicationKey=YOUR_SUPERSONIC_APPLICATION_KEY" + "\n";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supersonic);

		// Adding the fragment only on a fresh start keeps a recreated activity, whose fragments
		// the system restores, from getting a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new SupersonicFragment())
					.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.trial_pay, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_done:
			setResult(Activity.RESULT_OK);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
