/*
 * Holds a WebViewActivity reference in a final field, and has no other behavior.
 */
package com.lanrania.sdk.android;

public final class WebViewActivityRef {
    final WebViewActivity activity;

    public WebViewActivityRef(final WebViewActivity activity) {
        this.activity = activity;
    }
}
