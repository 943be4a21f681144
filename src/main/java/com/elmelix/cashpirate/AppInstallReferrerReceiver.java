/*
 * Handles an install-referrer broadcast by handing the intent and receiving context to a
 * background InstallReferrerTask, then passing the same intent to the Sponsorpay advertiser
 * receiver, whose exceptions are swallowed.
 */
package com.elmelix.cashpirate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstallReferrerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
	InstallReferrerTask task = new InstallReferrerTask(this);
	task.context = context;
	task.execute(intent);
	
	try {
		com.sponsorpay.advertiser.InstallReferrerReceiver sponsorpayReceiver = new com.sponsorpay.advertiser.InstallReferrerReceiver();
		sponsorpayReceiver.onReceive(context, intent);
	} catch(Exception e) {
		// Ignore Sponsorpay exceptions
	}
  }
}
