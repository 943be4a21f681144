package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class OverviewNoOpClickListener implements DialogInterface.OnClickListener {
    final Overview owner;

    OverviewNoOpClickListener(Overview owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
