/*
 * List adapter for the navigation drawer that renders each string as a row with a label and an
 * icon. Recycled row views are reused through a holder kept in the view tag, and the icon is
 * picked by comparing the row text with five section-title strings.
 */
package com.elmelix.cashpirate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class DrawerItemAdapter extends ArrayAdapter<String> {
	String[] items = null;
	Context context;
	int itemLayout = R.layout.navigation_drawer_list_item;

	public DrawerItemAdapter(Context context, String[] items) {
		super(context, R.layout.navigation_drawer_list_item, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DrawerItemViewHolder holder;
		// A null convertView means no recycled row exists, so the layout is inflated and its two
		// child views are looked up once; recycled rows already carry that holder in their tag.
		if (convertView == null) {
			final LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(itemLayout, parent, false);
			holder = new DrawerItemViewHolder();
			holder.icon =(ImageView) convertView.findViewById(R.id.image1);
			holder.label = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		}
		else {
			holder = (DrawerItemViewHolder) convertView.getTag();
		}

        // load a generic icon first in case we get no specific one
        holder.label.setText(items[position]);
        holder.icon.setImageResource(R.drawable.account);

        // String.matches treats each section title as a regular expression that must cover the
        // whole label. The five checks run independently, so a later match overrides an earlier
        // one, and when none matches, the generic account icon set above stays.
        if (items[position].matches(context.getString(R.string.title_section1)))
            holder.icon.setImageResource(R.drawable.overview);
        if (items[position].matches(context.getString(R.string.title_section2)))
            holder.icon.setImageResource(R.drawable.earn);
        if (items[position].matches(context.getString(R.string.title_section3)))
            holder.icon.setImageResource(R.drawable.payout);
        if (items[position].matches(context.getString(R.string.title_section4)))
            holder.icon.setImageResource(R.drawable.referrals);
        if (items[position].matches(context.getString(R.string.title_section5)))
            holder.icon.setImageResource(R.drawable.account);

		return convertView;
	}

}
