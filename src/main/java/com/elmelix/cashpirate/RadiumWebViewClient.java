package com.elmelix.cashpirate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a panel page loads. An offer-details page is loaded in the web view and marked,
 * so Back returns from it; links other than http(s) (the market) open outside.
 */
final class RadiumWebViewClient extends WebViewClient {
	private final RadiumOne activity;

	RadiumWebViewClient(RadiumOne activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("network-node/offer-details")) {
			view.loadUrl(url);
			return RadiumOne.markOfferDetailsOpened(activity);
		}
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// nothing can open it
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		RadiumOne.showProgress(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		RadiumOne.hideProgress(activity);
	}
}
