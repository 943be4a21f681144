// Stand-in for the analytics SDK's dispatch handler: takes a finished hit from GoogleAnalytics.
package com.google.analytics.tracking.android;

import java.util.Map;

interface AnalyticsThread {
	void sendHit(Map<String, String> hit);
}
