/*
 * Binds a list of a_2 items to ListView rows, each row showing a key text and a value text.
 * getView reuses recycled rows through a ViewHolder stored as the row's tag, so the two TextView
 * lookups happen only when a row is first inflated. Items whose e() is true show their a() text
 * underlined with an empty value, while the others show String.valueOf of d().
 */
package app.disclaimer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.instabug.bug.view.h.a_2;
import com.instabug.library.R;

import java.util.ArrayList;

public final class DisclaimerAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list appear on the next getCount
     * or getView, and DisclaimerFragment reads this list directly to find a tapped item.
     */
    public final ArrayList<a_2> items;

    public DisclaimerAdapter(ArrayList<a_2> arrayList, Context context2) {
        this.context = context2;
        this.items = arrayList;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so an id identifies an item only while the list keeps
        // its order.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        String str;
        a_2 aVar = this.items.get(i);
        ViewHolder viewHolder;
        View itemView;
        if (view == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(this.context).inflate(R.layout.instabug_lyt_item_disclaimer, viewGroup, false);
            viewHolder.keyView = (TextView) itemView.findViewById(R.id.tvKey);
            viewHolder.valueView = (TextView) itemView.findViewById(R.id.tvValue);
            itemView.setTag(viewHolder);
        } else {
            // A recycled row was inflated by the branch above, so its tag already holds that row's
            // ViewHolder.
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }
        CharSequence keyText = aVar.a();
        // Items that open a details screen show an underlined title and no inline value
        if (aVar.e()) {
            SpannableString spannableString = new SpannableString(keyText);
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            str = "";
            keyText = spannableString;
        } else {
            str = String.valueOf(aVar.d());
        }
        // findViewById returns null when the layout lacks an id, so each view is set only if it
        // was found.
        if (viewHolder.keyView != null) {
            viewHolder.keyView.setText(keyText);
        }
        if (viewHolder.valueView != null) {
            viewHolder.valueView.setText(str);
        }
        return itemView;
    }

    @SuppressLint("ERADICATE_FIELD_NOT_INITIALIZED")
    public static final class ViewHolder {
        public TextView keyView;
        public TextView valueView;
    }
}
