package com.lanrania.sdk.android;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The agent's offerwall: a web view on the URL given in the "url" extra, with a loading view shown
 * while a page loads. Back goes back in the page history first.
 */
public class WebViewActivity extends Activity {
	View loadingView;
	WebView webView;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MailAwareWebViewClient(this));
		layout.addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(this);
		layout.addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(layout);
		// The offerwall's videos play with the audio focus.
		audioFocusListener = new WebViewAudioFocusListener(this);
		((AudioManager) getSystemService(AUDIO_SERVICE)).requestAudioFocus(audioFocusListener,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		Logger.log("WebViewActivity", "Loading " + getIntent().getStringExtra("url"));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
		webView.destroy();
		super.onDestroy();
	}

	/**
	 * A mailto parameter's value, URL-decoded.
	 */
	static String decode(final String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
