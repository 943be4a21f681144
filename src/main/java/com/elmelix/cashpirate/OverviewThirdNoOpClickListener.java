package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class OverviewThirdNoOpClickListener implements DialogInterface.OnClickListener {
    final Overview owner;

    OverviewThirdNoOpClickListener(Overview owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Do nothing
    }
}
