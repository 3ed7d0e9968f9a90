package galdalio;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.R;
import com.instabug.library.invocation.invocationdialog.InstabugDialogItem;
import com.instabug.library.util.AccessibilityUtils;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

/**
 * Backs the invocation dialog list; items starts empty and is filled from outside, so getCount is
 * 0 until then.
 */
public final class DialogItemAdapter extends BaseAdapter {

    public ArrayList<InstabugDialogItem> items;

    public DialogItemAdapter() {
        items = new ArrayList<>();
    }


    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across changes to items.
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the cell's
     * layout file.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     *                    Heterogeneous lists can specify their number of view types, so that this View is
     *                    always of the right type (see {@link #getViewTypeCount()} and {@link
     *                    #getItemViewType(int)}).
     * @param parent      The parent that this view will eventually be attached to.
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;

        // Rows are recycled: a new row gets its ViewHolder stored as tag, a reused row reads it
        // back, so every row view carries a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ib_dialog_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final View rowView = convertView;

        // With an accessibility service on, title and description get their own click listeners
        // that forward a click as an item click on the list, using position as both position and
        // id.
        if (parent instanceof AbsListView && AccessibilityUtils.isAccessibilityServiceEnabled()) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AbsListView) parent).performItemClick(rowView, position, position);
                }
            };
            // Every view in the holder may be null if the layout lacks that id, so each use is
            // guarded.
            if (holder.title != null) {
                holder.title.setOnClickListener(listener);
            }
            if (holder.description != null) {
                holder.description.setOnClickListener(listener);
            }
        }

        final InstabugDialogItem item = items.get(position);

        if (holder.title != null) {
            holder.title.setText(item.getTitle());
        }

        if (holder.description != null) {
            // An empty or null description hides the view; since rows are reused, visibility is
            // set on both branches.
            if (TextUtils.isEmpty(item.getDescription())) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(item.getDescription());
                // The delegate supplies spoken text based on the item's identifier.
                ViewCompat.setAccessibilityDelegate(holder.description, new OptionAccessibilityDelegate(this, item));

            }
        }

        if (holder.icon != null) {
            // A drawable resource of 0 means the item has no icon.
            if (item.getResDrawable() != 0) {
                holder.icon.setImageResource(item.getResDrawable());
                holder.icon.setVisibility(View.VISIBLE);
                Drawable drawable = holder.icon.getDrawable();
                // Set the color with current primary color
                drawable.setColorFilter(Instabug.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
            } else {
                holder.icon.setVisibility(View.GONE);
                // Adjust the top margin in case there is no icon
                if ((holder.title != null) && (holder.title.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.title.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.title.requestLayout();
                }
                if ((holder.description != null) && (holder.description.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.description.getLayoutParams();
                    layoutParams.setMargins(0, 4, 0, 0);
                    holder.description.requestLayout();
                }
            }
        }

        return convertView;
    }

    public final static class ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;

        public ViewHolder(View convertView) {
            icon = convertView.findViewById(R.id.instabug_prompt_option_icon);
            title = convertView.findViewById(R.id.instabug_prompt_option_title);
            description = convertView.findViewById(R.id.instabug_prompt_option_description);
        }
    }

    /**
     * Returns the name from the application info, or an empty string when there is no application
     * context.
     */
    public static String getAppName() {
        if (Instabug.getApplicationContext() != null) {
            return Instabug.getApplicationContext().getApplicationInfo().name;
        }
        return "";
    }
}
