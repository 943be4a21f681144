/*
 * Success callback for the resource image request queued by AdImageLoaderListener; it holds the
 * activity and ignores the response.
 */
package com.lanrania.sdk.android;

import unnamed.ResponseListener;

final class AdResponseListener implements ResponseListener {
    final FullScreenAdActivity activity;

    AdResponseListener(final FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final Object object) {
    }
}
