// Stand-in for AdColony's ad (handed to the ad listener when an attempt ends): getResult() is 0 for no fill, 2 when not shown.
package com.jirbo.adcolony;

public class AdColonyAd {
	private final int result;

	AdColonyAd(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
