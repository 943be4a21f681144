// Stand-in for AdColony's ad listener: told how an ad attempt ended.
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
