/*
 * Receives the first tilt direction; OrientationListener implements it.
 */
package com.lanrania.sdk.android;

public interface OrientationCallback {
    void onOrientationChanged(TiltDirection direction);
}
