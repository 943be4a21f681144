/*
 * Click handler for the close button; it finishes the ad activity, whose onDestroy then cancels
 * requests and recycles bitmaps.
 */
package com.lanrania.sdk.android;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final FullScreenAdActivity activity;

    CloseClickListener(final FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.finish();
    }
}
