/*
 * Receives the close-button image that FadeInListener requests, and sets it on the button; load
 * errors are only logged, and the button keeps working without an image.
 */
package com.lanrania.sdk.android;

import unnamed.ImageContainer;
import unnamed.ImageListener;
import unnamed.ResponseError;

final class CloseImageLoadListener implements ImageListener {
    final FullScreenAdActivity activity;

    CloseImageLoadListener(final FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final ResponseError error) {
        Logger.log("FullScreenAdActivity", "CloseImageLoaderListener: onErrorResponse("
                + error.getMessage() + ")");
    }

    @Override
    public final void onResponse(final ImageContainer response, final boolean isImmediate) {
        Logger.log("FullScreenAdActivity", "Button Image: " + isImmediate);

        // The bitmap is passed as is; a null one leaves the button without an image.
        this.activity.closeButton.setImageBitmap(response.getBitmap());
    }
}
