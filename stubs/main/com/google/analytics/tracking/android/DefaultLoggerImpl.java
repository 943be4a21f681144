// Stand-in for the analytics SDK's default logger (see Logger).
package com.google.analytics.tracking.android;

final class DefaultLoggerImpl implements Logger {
}
