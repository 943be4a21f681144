/*
 * Each time its view is created, it configures a web view with scripts and a wide viewport and
 * loads the panel URL. It then publishes the web view through SupersonicActivity's static field so
 * the activity can reach it.
 */
package com.elmelix.cashpirate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** SupersonicActivity's panel: a web view on the panel URL, its links opening inside it. */
public class SupersonicFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_supersonic, container, false);
		WebView webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(SupersonicActivity.buildPanelUrl());
		// This is overwritten on every view creation, so the field always points at the latest web
		// view.
		SupersonicActivity.webView = webView;
		return view;
	}
}
