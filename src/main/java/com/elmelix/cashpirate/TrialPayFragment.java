package com.elmelix.cashpirate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** TrialPayActivity's offerwall: a web view on the TrialPay URL; a page that is not an offer page is the one Back and Done return to. */
public class TrialPayFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trial_pay, container, false);
		WebView webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (url != null && !url.contains("#offer_id")) {
					TrialPayActivity.returnUrl = url;
				}
			}
		});
		webView.loadUrl(TrialPayActivity.buildTrialPayUrl(getActivity()));
		TrialPayActivity.webView = webView;
		return view;
	}
}
