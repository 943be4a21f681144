/*
 * Countdown started by AdImageLoaderListener when the ad image response arrives; after
 * durationMillis it finishes the ad activity, ticking each second without acting.
 */
package com.lanrania.sdk.android;

import android.os.CountDownTimer;

final class AutoCloseTimer extends CountDownTimer {
    final FullScreenAdActivity activity;

    public AutoCloseTimer(final FullScreenAdActivity activity, final long millisInFuture) {
        // Ticks every 1000 ms, but onTick does nothing.
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        Logger.log("FullScreenAdActivity", "Time's Up -> closing Interstitial Ad");
        this.activity.finish();
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Nothing to do
    }
}
