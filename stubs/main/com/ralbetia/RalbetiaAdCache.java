// Stand-in for the Ralbetia SDK's ad cache: loaded ads by placement, emptied on every status change.
package com.ralbetia;

import java.util.HashMap;
import java.util.Map;

final class RalbetiaAdCache {
	private final Map<String, String> ads = new HashMap<String, String>();

	synchronized void clear() {
		ads.clear();
	}
}
