/*
 * Marker type for the listener passed in the intent; it declares no methods.
 */
package com.lanrania.sdk.android;

public interface SerializableListener {
}
