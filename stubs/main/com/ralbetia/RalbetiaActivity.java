// Stand-in for the Ralbetia SDK's ad activity: shows the placement's offers for the user and reports the status
// (an empty placement is not available).
package com.ralbetia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class RalbetiaActivity extends Activity {
	static void show(Activity activity, String placement) {
		if (placement == null || placement.length() == 0) {
			Ralbetia.notifyStatus(Ralbetia.Status.NotAvailable);
		} else {
			activity.startActivity(new Intent(activity, RalbetiaActivity.class).putExtra("placement", placement));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Offers of " + getIntent().getStringExtra("placement") + " for user " + RalbetiaSettings.userId);
		setContentView(text);
		Ralbetia.notifyStatus(Ralbetia.Status.OK);
	}
}
