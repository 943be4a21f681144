// Stand-in for the analytics SDK's logger: GoogleAnalytics hands it out; nothing logs through it.
package com.google.analytics.tracking.android;

public interface Logger {
}
