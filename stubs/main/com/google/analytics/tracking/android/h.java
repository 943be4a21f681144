// Stand-in for the analytics SDK's dispatch handler: takes a finished hit from ao.
package com.google.analytics.tracking.android;

import java.util.Map;

interface h {
	void a(Map<String, String> hit);
}
