// Stand-in for SponsorPay's install referrer receiver: keeps the install referrer for the advertiser's callback.
package com.sponsorpay.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			context.getSharedPreferences("SponsorPayAdvertiserState", Context.MODE_PRIVATE).edit()
					.putString("STATE_INSTALL_REFERRER_KEY", referrer).commit();
		}
	}
}
