// Stand-in for the analytics SDK's tracker handler: what a tracker hands its hits to (GoogleAnalytics is the one used).
package com.google.analytics.tracking.android;

import java.util.Map;

abstract class TrackerHandler {
	abstract void sendHit(Map<String, String> map);
}
