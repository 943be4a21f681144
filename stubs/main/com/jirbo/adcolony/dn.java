// Stand-in for AdColony's ad (handed to the ad listener when an attempt ends): b() is 0 for no fill, 2 when not shown.
package com.jirbo.adcolony;

public class dn {
	private final int result;

	dn(int result) {
		this.result = result;
	}

	public int b() {
		return result;
	}
}
