package com.elmelix.cashpirate;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/** The avatar in the account section: picks a picture from the gallery (request code 0 of onActivityResult). */
final class LogoClickListener implements View.OnClickListener {
	final Overview overview;

	LogoClickListener(Overview overview) {
		this.overview = overview;
	}

	@Override
	public final void onClick(View v) {
		overview.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
	}
}
