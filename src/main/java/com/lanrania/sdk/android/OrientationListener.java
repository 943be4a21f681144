/*
 * Runs once, on the first tilt passed by FullScreenAdActivity's sensor handler, to fit the ad to
 * how the device is held. From the ad's landscape flag, the tilt and the locked screen
 * orientation, it picks rotationDegrees and the corner of the ad image where the close button is
 * aligned. It then attaches the overlay views and starts loading the ad image, whose listener
 * applies the rotation.
 */
package com.lanrania.sdk.android;

import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

import unnamed.AdManager;

final class OrientationListener implements OrientationCallback {
    final FullScreenAdActivity activity;

    OrientationListener(final FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(final TiltDirection direction) {
        // Picks the image rotation and aligns the close button to the ad image (id 1)

        final RelativeLayout.LayoutParams closeParams =
            new RelativeLayout.LayoutParams(this.activity.closeButtonWidthPx, this.activity.closeButtonHeightPx);
        // True only when onCreate locked portrait; landscape, reverse landscape and an unset
        // orientation all count as not portrait.
        final boolean portrait =
            this.activity.getRequestedOrientation()
                    == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (this.activity.landscape) {
            if (direction == TiltDirection.Left) {
                // For example, a landscape ad on a portrait screen tilted Left turns 90 degrees,
                // with the button at the image's bottom right.
                if (portrait) {
                    this.activity.rotationDegrees = 90;
                    closeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                } else {
                    this.activity.rotationDegrees = 0;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                }
            } else if (direction == TiltDirection.Right) {
                if (portrait) {
                    this.activity.rotationDegrees = -90;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                } else if (this.activity.getRequestedOrientation()
                        == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.activity.rotationDegrees = 180;
                    closeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                } else if (this.activity.getRequestedOrientation()
                        == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    this.activity.rotationDegrees = 0;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                } else {
                    this.activity.rotationDegrees = 180;
                    closeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                }
            } else if (direction == TiltDirection.UpSideDown) {
                if (portrait) {
                    this.activity.rotationDegrees = -90;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);

                } else { // Landscape or reverse landscape
                    this.activity.rotationDegrees = 0;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                }
            } else {
                if (portrait) {
                    this.activity.rotationDegrees = -90;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);

                } else {
                    this.activity.rotationDegrees = 270;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                }
            }
        } else {
            // A portrait ad on a portrait screen always gets 0 degrees with the button top right,
            // except in the final else.
            if (direction == TiltDirection.Left) {
                if (portrait) {
                    this.activity.rotationDegrees = 0;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                } else {
                    this.activity.rotationDegrees = -90;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                }
            } else if (direction == TiltDirection.Right) {
                if (portrait) {
                    this.activity.rotationDegrees = 0;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                } else if (this.activity.getRequestedOrientation()
                        == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    this.activity.rotationDegrees = -90;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                } else if (this.activity.getRequestedOrientation()
                        == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    // For example, a portrait ad on a reverse landscape screen tilted Right turns
                    // 90 degrees, with the button bottom right.
                    this.activity.rotationDegrees = 90;
                    closeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                } else {
                    this.activity.rotationDegrees = -90;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                }
            } else if (direction == TiltDirection.UpSideDown) {
                if (portrait) {
                    this.activity.rotationDegrees = 0;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 1);
                } else {
                    this.activity.rotationDegrees = -90;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                }
            } else {
                if (portrait) {
                    this.activity.rotationDegrees = -90;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                } else {
                    this.activity.rotationDegrees = 270;
                    closeParams.addRule(RelativeLayout.ALIGN_TOP, 1);
                    closeParams.addRule(RelativeLayout.ALIGN_LEFT, 1);
                }
            }
        }

        Logger.log("FullScreenAdActivity", "onOrientationSet() Degrees = " + this.activity.rotationDegrees);
        this.activity.closeButton.setLayoutParams(closeParams);
        // The close button is added after the image so that it draws on top of it.
        this.activity.overlayLayout.addView(this.activity.adLayout);
        this.activity.adLayout.addView(this.activity.adImage);
        this.activity.adLayout.addView(this.activity.closeButton);
        // Stored on the activity because FadeInListener later loads the close image with this same
        // loader.
        this.activity.imageLoader = AdManager.getImageLoader(this.activity.hostActivity);
        // rotationDegrees is set above before this load, because AdImageLoaderListener reads it
        // when the response arrives.
        this.activity.imageLoader.get(this.activity.imageUrl, new AdImageLoaderListener(this.activity));
    }
}
