/*
 * Error callback passed with each resource image request; it keeps the activity reference but
 * ignores every error it receives.
 */
package com.lanrania.sdk.android;

import unnamed.ErrorResponseListener;
import unnamed.ResponseError;

final class AdErrorListener implements ErrorResponseListener {
    final FullScreenAdActivity activity;

    AdErrorListener(final FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final ResponseError error) {
    }
}
