/*
 * Handles the result of loading the ad image. On each response it restarts the auto-close
 * countdown and stores the bitmap on the activity. It then either rotates the bitmap by the
 * activity's rotationDegrees or makes a same-size copy, shows it, and queues a request for the
 * resource URL. Finally it fades the ad image in, and FadeInListener reveals the close button when
 * the fade ends. Errors are always logged, and are passed to the error reporter only when a
 * listener came in the intent.
 */
package com.lanrania.sdk.android;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;

import unnamed.ErrorReporter;
import unnamed.ImageContainer;
import unnamed.ImageListener;
import unnamed.ImageRequest;
import unnamed.ResponseError;

final class AdImageLoaderListener implements ImageListener {
    final FullScreenAdActivity activity;

    AdImageLoaderListener(final FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(final ResponseError error) {
        Logger.log("FullScreenAdActivity", "AdImageLoaderListener: onErrorResponse("
                + error.getMessage() + ")");
        // The static listener is set in onCreate only from the "serializable_listener" extra;
        // without it, errors stop at the log line above.
        if (FullScreenAdActivity.listener != null) {
            ErrorReporter.report(error);
        }
    }

    @Override
    public final void onResponse(final ImageContainer response, final boolean isImmediate) {
        Logger.log("FullScreenAdActivity", "Ad Image: " + isImmediate);

        // The timer starts on every response, including one with a null bitmap, so the ad still
        // closes on time; a later response replaces the running timer.
        if (this.activity.durationMillis > 0) {
            if (this.activity.closeTimer != null) {
                this.activity.closeTimer.cancel();
            }
            this.activity.closeTimer = new AutoCloseTimer(this.activity, this.activity.durationMillis);
            this.activity.closeTimer.start();
        }

        // A null bitmap skips display and the resource request, but the timer above and the fade
        // below still run.
        final Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            try {

                // Kept on the activity so onDestroy can recycle it along with the rotated or
                // scaled copy.
                this.activity.sourceBitmap = response.getBitmap();
                if (this.activity.rotationDegrees != 0) {
                    final Matrix matrix = new Matrix();
                    // createBitmap sizes the result to the rotated bounds, so at 90 or -90 degrees
                    // a 300x500 bitmap becomes 500x300.
                    matrix.postRotate(this.activity.rotationDegrees);

                    this.activity.rotatedBitmap = Bitmap.createBitmap(
                            this.activity.sourceBitmap, 0, 0,
                            this.activity.sourceBitmap.getWidth(),
                            this.activity.sourceBitmap.getHeight(), matrix, true);

                    this.activity.adImage.setImageBitmap(this.activity.rotatedBitmap);
                } else {
                    // Scaling to the source's own width and height gives a filtered bitmap of the
                    // same size; no rotation applies when rotationDegrees is 0.
                    this.activity.scaledBitmap = Bitmap.createScaledBitmap(this.activity.sourceBitmap,
                            this.activity.sourceBitmap.getWidth(),
                            this.activity.sourceBitmap.getHeight(), true);

                    this.activity.adImage.setImageBitmap(this.activity.scaledBitmap);
                }

                final String resourceUrl = this.activity.resourceUrl;
                // An empty or null resource URL sends no request; both listeners given to the
                // request discard their results.
                if (!TextUtils.isEmpty(resourceUrl)) {
                    final ImageRequest imageRequest = new ImageRequest(resourceUrl,
                            new AdResponseListener(this.activity), new AdErrorListener(this.activity));
                    this.activity.requestQueue.add(imageRequest);
                }

            } catch (Exception e) {
                Logger.log("FullScreenAdActivity", e.getMessage());
            }

        } else {
            Logger.log("FullScreenAdActivity", "Response Bitmap is null");
        }

        // The one-second fade from transparent to opaque runs on every response, so FadeInListener
        // reveals the close button even when no image was shown.
        final AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        anim.setAnimationListener(new FadeInListener(this));
        this.activity.adImage.startAnimation(anim);
    }
}
