package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class OverviewSecondNoOpClickListener implements DialogInterface.OnClickListener {
    final Overview owner;

    OverviewSecondNoOpClickListener(Overview owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
