/*
 * Binds one row per TagSummary into a recycled item view, using a ViewHolder stored in the row's
 * tag so child lookups happen only when a row is first inflated. Each bind picks the MAC text
 * colour from connection state and fills version, battery, connection count, trip count and
 * blacklist fields only for tags that have connected at least once. Other tags get an activation
 * status message instead. The last connection time and the optional sans typefaces are applied on
 * every bind, whatever the connection count.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.types.TagSummary;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class TagDiagnosticAdapter extends ArrayAdapter<TagSummary> {

    /**
     * Caches the row's child TextViews so a recycled row is rebound without calling findViewById
     * again.
     */
    public static class ViewHolder {
        TextView mac;
        TextView version;
        TextView battery;
        TextView tripCount;
        TextView time;
        TextView connectionCount;
        TextView connectionCountKey;
        TextView tripCountKey;
        TextView batteryKey;
        TextView blacklistState;
    }

    final LayoutInflater mInflater;
    /**
     * Short date and short time in the device's default locale, built once in the constructor and
     * reused for every row.
     */
    final DateFormat mDateTimeFormatter;
    final Context mContext;

    public TagDiagnosticAdapter(Context ctx) {
        super(ctx, R.layout.tag_diagnostic_item_layout);
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        mDateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault() );
    }

    /**
     * A row is inflated and its holder attached only when the list offers no view to recycle.
     * Every later bind reads the holder back from the view's tag, so each field below must be set
     * or cleared on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tag_diagnostic_item_layout, null);

            holder = new ViewHolder();

            holder.mac = (TextView) convertView.findViewById(R.id.tagMac);
            holder.version = (TextView) convertView.findViewById(R.id.tagVersion);
            holder.battery = (TextView) convertView.findViewById(R.id.tagBattery);
            holder.tripCount = (TextView) convertView.findViewById(R.id.tagTrips);
            holder.time = (TextView) convertView.findViewById(R.id.tagTime);
            holder.connectionCount = (TextView) convertView.findViewById(R.id.tagConnections);
            holder.blacklistState = (TextView) convertView.findViewById(R.id.tagBlacklistState);
            holder.connectionCountKey = (TextView) convertView.findViewById(R.id.tagConnectionsKey);
            holder.batteryKey = (TextView) convertView.findViewById(R.id.tagBatteryKey);
            holder.tripCountKey = (TextView) convertView.findViewById(R.id.tagTripsKey);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TagSummary tag = getItem(position);

        // The connected state wins over the count. A connected tag is coloured as connected even
        // when its connection count is 0. Only disconnected tags with no connections get the
        // pre-activation colour, and the rest are black.
        if (tag.isConnected) {
            holder.mac.setTextColor(ContextCompat.getColor(mContext, R.color.tag_connected));
        } else if (tag.tagConnectionCount == 0) {
            holder.mac.setTextColor(ContextCompat.getColor(mContext, R.color.tag_pre_activation));
        } else {
            holder.mac.setTextColor(Color.BLACK);
        }

        holder.mac.setText(tag.mac);

        if (tag.tagConnectionCount>0) {
            // With hardware 2.1, firmware 3.4 and beta 2 this builds "v 2 . 1 : 3.4b2" without
            // spaces, i.e. "v 2.1 : 3.4b2". The int casts make the hardware parts print as
            // numbers. A beta of 0 adds no suffix.
            String version = "v " + (int) tag.hardwareVersion.major + "." + (int) tag.hardwareVersion.minor + " : ";
            version += tag.firmwareVersion.major + ".";
            version += tag.firmwareVersion.minor;
            if (tag.firmwareVersion.beta != 0) {
                version += "b";
                version += tag.firmwareVersion.beta;
            }
            holder.version.setText(version);
            // A negative battery level is treated as unknown and shown as "-".
            holder.battery.setText(tag.batteryLevel>=0 ? String.valueOf(tag.batteryLevel) : "-");
            holder.connectionCount.setText(String.valueOf(tag.tagConnectionCount));
            if (tag.tripCount>0) {
                holder.tripCount.setText(String.valueOf(tag.tripCount));
            }
            // Concatenating with "" turns the boolean into the text "true" or "false".
            holder.blacklistState.setText("" + tag.isBlacklisted);
        } else {
            if (tag.tagConnectionCount == 0) { // never been activated (pre-activation)
                holder.version.setText(R.string.tag_activation_activating);
            } else {
                holder.version.setText(R.string.tag_activation_activated);
            }
            // These fields are blanked so that a recycled row previously bound to a connected tag
            // does not keep showing its values.
            holder.battery.setText("");
            holder.connectionCount.setText("");
            holder.blacklistState.setText("");
        }

        // lastConnectionTs is read as epoch milliseconds.
        holder.time.setText(mDateTimeFormatter.format(new Date(tag.lastConnectionTs)));

        // Typefaces are reapplied on each bind rather than only at inflation. They are applied
        // only when the boolean resource is true, so with it false the layout's own fonts remain.
        if (mContext.getResources().getBoolean(R.bool.useSansTypeface)) {
            holder.mac.setTypeface(FontUtils.getSansSemiBoldTypeface(mContext));
            Typeface ts = FontUtils.getSansTypeface(mContext);
            holder.version.setTypeface(ts);
            holder.connectionCount.setTypeface(ts);
            holder.time.setTypeface(ts);
            holder.battery.setTypeface(ts);
            holder.batteryKey.setTypeface(ts);
            holder.tripCount.setTypeface(ts);
            holder.tripCountKey.setTypeface(ts);
            holder.blacklistState.setTypeface(ts);
        }
        return convertView;
    }
}
