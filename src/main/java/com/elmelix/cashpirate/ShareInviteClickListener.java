/*
 * Opens the system share chooser with an invite text that carries the user's referral code from
 * the invite details. The subject and chooser title come from string resources, while the
 * plain-text body is built in code in English or German.
 */
package com.elmelix.cashpirate;

import android.content.Intent;
import android.view.View;

import com.elmelix.cashpirate.messages.InviteDetailsResponseMessage;

import java.util.Locale;

final class ShareInviteClickListener implements View.OnClickListener {
    final Overview owner;
    final InviteDetailsResponseMessage message;

    ShareInviteClickListener(Overview owner, InviteDetailsResponseMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The code is inserted inside quotes, so code "AB12" gives the line: 2.) Enter my referral
        // code "AB12" at signup. The bonus figures are fixed text and are not computed.
        String shareText = "Hi,\n"
                + "would you like to earn money by trying new free apps and games?\n"
                + "\n"
                + "1.) Install CashPirate from https://play.google.com/store/apps/details?id=com.elmelix.cashpirate\n"
                + "\n"
                + "2.) Enter my referral code \"" + message.getCode() + "\" at signup.\n"
                + "\n"
                + "3.) You get +50% coins for the first 1000 coins you earn (= 500 coins bonus) and can start making money right away!\n";
        // Only a default locale language of exactly "de" picks the German text; any other
        // language, such as "fr", keeps the English one.
        if (Locale.getDefault().getLanguage().equals("de")) {
            shareText = "Hi,\n"
                    + "möchtest Du auch neue Android Apps und Games testen und dabei Geld verdienen?\n"
                    + "\n"
                    + "1.) Installier CashPirate aus dem Play Store: https://play.google.com/store/apps/details?id=com.elmelix.cashpirate\n"
                    + "\n"
                    + "2.) Gib meinen Referral-Code bei der Registierung ein: \"" + message.getCode() + "\".\n"
                    + "\n"
                    + "3.) Dadurch bekommst Du einen 50% Bonus auf Deine ersten 1000 Münzen (= 500 Münzen zusätzlich) und kannst sofort anfangen, mit Deinem Smartphone Geld zu verdienen!\n";
        }
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, owner.getString(R.string.inviteShareHeader));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        owner.startActivity(Intent.createChooser(sendIntent, owner.getString(R.string.inviteShareTitle)));
    }
}
