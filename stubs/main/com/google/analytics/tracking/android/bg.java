// Stand-in for the analytics SDK's tracker handler: what a tracker hands its hits to (ao is the one used).
package com.google.analytics.tracking.android;

import java.util.Map;

abstract class bg {
	abstract void a(Map<String, String> map);
}
