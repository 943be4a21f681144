/*
 * WebViewClient for WebViewActivity. It shows the activity's loading view while a page loads and
 * hides it when loading ends, and it calls a script hook on known ad pages. It also intercepts two
 * kinds of URL: mailto links become an ACTION_SEND email intent with to, cc, subject and body
 * extras, and market links containing "://" open through ACTION_VIEW. Every other URL loads in the
 * WebView.
 */
package com.lanrania.sdk.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

final class MailAwareWebViewClient extends WebViewClient {
    final WebViewActivity activity;
    /**
     * Maps mailto query keys to intent extra names; query keys other than these four are dropped.
     */
    private final Map<String, String> extraKeys = new HashMap<String, String>();

    public MailAwareWebViewClient(final WebViewActivity activity) {
        super();

        this.activity = activity;
        this.extraKeys.put("to", Intent.EXTRA_EMAIL);
        this.extraKeys.put("body", Intent.EXTRA_TEXT);
        this.extraKeys.put("cc", Intent.EXTRA_CC);
        this.extraKeys.put("subject", Intent.EXTRA_SUBJECT);
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        // On URLs containing either file name, the script calls viewLoaded only if the
        // SSA_CORE.Msg.Android object path exists, so pages without it are left alone.
        if (url.contains("singleBanner.php") || url.contains("index.html")) {
            Logger.log("WebViewActivity", "Auto Play occur");
            view.loadUrl("javascript:(function(){ if(typeof window.SSA_CORE !== 'undefined' && typeof window.SSA_CORE.Msg !== 'undefined' && typeof window.SSA_CORE.Msg.Android !== 'undefined'){window.SSA_CORE.Msg.Android.viewLoaded(); }})()");
        }
        this.activity.loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(final WebView view, final int errorCode,
            final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.log("WebViewActivity", "Fail loading URL: " + description + "  " + failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (MailTo.isMailTo(url)) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            for (String param : url.substring(url.indexOf('?') + 1).split("&")) {
                // The limit of 2 keeps any '=' inside a value, so "body=x=y" gives key body and
                // value "x=y".
                String[] keyValue = param.split("=", 2);
                if (keyValue.length == 2) {
                    String key = keyValue[0];
                    String value = WebViewActivity.decode(keyValue[1]);
                    if (this.extraKeys.containsKey(key)) {
                        final String extra = this.extraKeys.get(key);
                        // Email apps read the recipients only as string arrays; the "to" ones are
                        // put below.
                        if (Intent.EXTRA_CC.equals(extra)) {
                            intent.putExtra(extra, value.split(",\\s*"));
                        } else {
                            // A "to" query value is stored here as a plain string, but the array
                            // put below under the same key replaces it when the address is
                            // non-empty.
                            intent.putExtra(extra, value);
                        }
                    }
                }
            }
            // The address before the '?' is a recipient too; MailTo joins it with the "to" values.
            final String to = MailTo.parse(url).getTo();
            // A null or empty address leaves EXTRA_EMAIL as set by the query loop.
            if (to != null && to.length() > 0) {
                intent.putExtra(Intent.EXTRA_EMAIL, to.split(",\\s*"));
            }
            // Started for result with code 1001; market links use 1002.
            this.activity.startActivityForResult(intent, 1001);
            return true;
        } else {
            if ((url != null) && url.contains("://") && url.toLowerCase().startsWith("market:")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.activity.startActivityForResult(intent, 1002);
                return true;
            } else {
                // Returning false lets the WebView load the URL itself.
                return false;
            }
        }
    }
}
