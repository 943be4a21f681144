/*
 * Completes the ad's appearance after the one-second fade started by AdImageLoaderListener. It
 * makes the ad image and close button visible, and, only when the config's flag is on, enables the
 * button and loads its image.
 */
package com.lanrania.sdk.android;

import android.view.View;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {
    final AdImageLoaderListener parent;

    FadeInListener(final AdImageLoaderListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.parent.activity.adImage.setVisibility(View.VISIBLE);
        this.parent.activity.closeButton.setVisibility(View.VISIBLE);

        // Without showCloseButton the button is visible but stays disabled as onCreate left it, so
        // it has no image and ignores taps.
        if (this.parent.activity.showCloseButton) {
            this.parent.activity.closeButton.setEnabled(true);
            // Reuses the loader that OrientationListener stored on the activity before starting
            // the ad image load.
            this.parent.activity.imageLoader.get(this.parent.activity.closeImageUrl,
                    new CloseImageLoadListener(this.parent.activity));
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
