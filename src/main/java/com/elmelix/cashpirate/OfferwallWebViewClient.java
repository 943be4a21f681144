package com.elmelix.cashpirate;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The Earn section's embedded offerwall: each page that is not an offer page ("#offer_id") becomes the list
 * page that Back returns to (Overview.onBackPressed).
 */
final class OfferwallWebViewClient extends WebViewClient {
	OfferwallWebViewClient(Overview overview) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (url != null && !url.contains("#offer_id")) {
			Overview.offerwallBackUrl = url;
		}
	}
}
