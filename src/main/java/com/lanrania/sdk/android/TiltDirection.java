/*
 * Tilt directions passed to OrientationCallback; the sensor handler never sends Up.
 */
package com.lanrania.sdk.android;

public enum TiltDirection {
    Up, UpSideDown, Left, Right
}
