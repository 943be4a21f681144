/*
 * Caches one drawer row's icon and label views for adapter reuse.
 */
package com.elmelix.cashpirate;

import android.widget.ImageView;
import android.widget.TextView;

final class DrawerItemViewHolder {
	ImageView icon;
	TextView label;
}
