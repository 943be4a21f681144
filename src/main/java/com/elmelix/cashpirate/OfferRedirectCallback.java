/*
 * Handles the server's answer to an offer download reservation. On success it records the
 * reservation time in shared preferences under the key Overview exposes, shows a toast and opens
 * the offer: its redirect URL, or the store details page for its package when that URL is null or
 * empty. On failure it only shows a toast. A non-null server message replaces the default toast
 * text in every branch.
 */
package com.elmelix.cashpirate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage;

import unnamed.ApiCallback;

final class OfferRedirectCallback implements ApiCallback {
    final Overview owner;
    final CashPirateOffersResponseMessage.OfferData offer;

    OfferRedirectCallback(Overview owner, CashPirateOffersResponseMessage.OfferData offer) {
        this.owner = owner;
        this.offer = offer;
    }

    @Override
    public final void onResult(boolean success, String message) {
        if (success) {
            // remember the download reservation
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                    owner.getApplicationContext()).edit();
            // Stored in milliseconds since the epoch before the launch is tried, so the time is
            // kept even if no activity can open the offer.
            editor.putLong(Overview.lastDlReservationPrefKey, System.currentTimeMillis());
            // commit writes synchronously, so the timestamp is saved before another activity takes
            // the foreground.
            editor.commit();

            // launch the actual offer
            if (offer.getRedirect_url() == null || offer.getRedirect_url().length() <= 0) {
                Toast.makeText(
                        owner.getApplicationContext(),
                        message == null ? owner.getString(R.string.titleRedirectingPlayStore) : message,
                        Toast.LENGTH_LONG).show();

                Intent intent;
                try {
                    intent = new Intent("android.intent.action.VIEW");

                    intent.setData(Uri.parse("market://details?id=" + offer.getAndroid_package()));
                    owner.startActivity(intent);
                } catch (Exception ex) {
                    // Intent if fails, do nothing
                }
            } else {
                Toast.makeText(owner.getApplicationContext(),
                        message == null ? owner.getString(R.string.titleRedirecting) : message, Toast.LENGTH_LONG)
                        .show();

                Intent intent;
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getRedirect_url()));
                    owner.startActivity(intent);
                } catch (Exception ex) {
                    // Intent if fails, do nothing
                }
            }
        } else {
            Toast.makeText(owner.getApplicationContext(),
                    message == null ? owner.getString(R.string.errorNetworkConnection) : message, Toast.LENGTH_LONG).show();
        }
    }
}
