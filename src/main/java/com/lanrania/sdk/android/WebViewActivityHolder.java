/*
 * Holds a WebViewActivity reference in a final field, and has no other behavior.
 */
package com.lanrania.sdk.android;

public final class WebViewActivityHolder {
    final WebViewActivity activity;

    public WebViewActivityHolder(final WebViewActivity activity) {
        this.activity = activity;
    }
}
