// Stand-in for the analytics SDK's default logger (see as).
package com.google.analytics.tracking.android;

final class m implements as {
}
