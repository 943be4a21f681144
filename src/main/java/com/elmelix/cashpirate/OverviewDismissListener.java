/*
 * Button listener for Overview dialogs that dismisses the dialog whichever button id was pressed.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class OverviewDismissListener implements DialogInterface.OnClickListener {
    final Overview owner;

    OverviewDismissListener(Overview owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
