// Stand-in for SponsorPay's offer wall activity: shows the offer wall of the credentials its token names.
package com.sponsorpay.publisher.ofw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.SponsorPayCredentials;
import unnamed.SponsorPayHelper;

public class SPOfferWallActivity extends Activity {
	SponsorPayCredentials credentials;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			credentials = SponsorPayHelper.createCredentials(getIntent().getStringExtra("EXTRA_CREDENTIALS_TOKEN_KEY"));
		} catch (IllegalStateException e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		TextView text = new TextView(this);
		text.setText("Offer wall of app " + credentials.getAppId() + " for user " + credentials.getUserId());
		setContentView(text);
	}
}
