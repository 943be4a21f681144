/*
 * Click handler on the ad image. It opens the ad's click URL through an ACTION_VIEW intent and
 * then closes the ad.
 */
package com.lanrania.sdk.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ClickOpenListener implements View.OnClickListener {
    final FullScreenAdActivity activity;

    ClickOpenListener(final FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The activity's clicked flag makes only the first tap act; taps arriving while the
        // activity finishes are ignored.
        if (!this.activity.clicked) {
            this.activity.clicked = true;
            Logger.log("FullScreenAdActivity", "onClick");
            final Uri url = Uri.parse(this.activity.clickUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, url);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
