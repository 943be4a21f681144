package com.elmelix.cashpirate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/** The RadiumOne panel's web view: scripts and storage on, the page fitted to the screen. */
final class RadiumWebView extends WebView {
	@SuppressLint("SetJavaScriptEnabled")
	RadiumWebView(Context context, RadiumOne activity) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDomStorageEnabled(true);
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
	}

	/** The view the activity lays out: the web view itself. */
	View getContainerView() {
		return this;
	}
}
