/*
 * Shows a list of transportation modes. Each row takes its title from titleList and its icon from
 * a TypedArray at the same position, and getMode returns the matching entry from modeList. The
 * three collections are read by the same index, so they are expected to line up. The count comes
 * from titleList alone. When dummyItem is set, one row near the end is reported as disabled.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.types.UserTransportationMode;

import java.util.List;

public class TransportationModeAdapter extends BaseAdapter {
	public static class ViewHolder {
		ImageView image;
		TextView title;
	}

	/**
	 * When true, the row at getCount()-2 is reported as not enabled; see isEnabled.
	 */
	boolean dummyItem;
	List<String> titleList;
	TypedArray drawableResIs;
	Context context;
	List<UserTransportationMode> modeList;

	public TransportationModeAdapter(
		Context c,
		List<String> titleList,
		TypedArray drawableResIs,
		List<UserTransportationMode> modeList,
		boolean dummyItem)
	{
		this.titleList = titleList;
		this.drawableResIs = drawableResIs;
		this.modeList = modeList;
		this.context = c;
		this.dummyItem = dummyItem;
	}

	@Override
	public int getCount() {
		// Only titleList sets the row count. drawableResIs and modeList must hold at least as many
		// entries for every position to bind.
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Reads modeList by the same position used for the visible row, so the selected row maps to
	 * its mode.
	 */
	public UserTransportationMode getMode(int position) {
		return modeList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.transportation_mode_item, null);

			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView)convertView.findViewById(R.id.trans_mode_image);
			viewHolder.title = (TextView)convertView.findViewById(R.id.trans_mode_title);

			convertView.setTag(viewHolder);

			// The typeface is set only when the row is inflated and stays with the view when it is
			// recycled.
			if (context.getResources().getBoolean(R.bool.useSansTypeface)) {
				viewHolder.title.setTypeface(FontUtils.getSansTypeface(DwApplication.getApplication()));
			}
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.title.setText(titleList.get(position));

		// Reading the drawable from the TypedArray by position keeps the icon aligned with the
		// title from titleList.
		viewHolder.image.setImageDrawable(drawableResIs.getDrawable(position));
		/* tint the icon white when the resources ask for tinted drawables */
		if (DwApplication.getApplication().getResources().getBoolean(R.bool.useTintedDrawable)) {
			// A second drawable is fetched and filtered, then replaces the first one. SRC_IN keeps
			// the icon's shape from its alpha and fills it with the white colour.
			Drawable drawable = drawableResIs.getDrawable(position);
			drawable.setColorFilter(new PorterDuffColorFilter(
					ContextCompat.getColor(DwApplication.getApplication(), R.color.app_white), PorterDuff.Mode.SRC_IN));
			viewHolder.image.setImageDrawable(drawable);
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// With dummyItem set and 5 rows, only position 3 is disabled. Without dummyItem every row
		// is enabled.
		return !(dummyItem && (position == getCount()-2));
	}

}
