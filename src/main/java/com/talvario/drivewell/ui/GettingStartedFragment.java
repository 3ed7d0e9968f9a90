/*
 * Builds the getting-started screen as a vertical list of numbered steps read from parallel
 * resource arrays, and routes taps on each step's action link. onCreate sets the layout and title
 * before the base class inflates the view. onActivityCreated then fills the container and gives
 * each non-empty action a listener that calls back through dispatchActionClick into onActionClick.
 * There, tags matching the settings or store strings launch a system intent, and any other tag
 * goes to the host activity's fragment navigation.
 */
package com.talvario.drivewell.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.AdapterActionClickListener;
import com.talvario.drivewell.app.DwFragment;

import java.util.Locale;

public class GettingStartedFragment extends DwFragment {
    public static String TAG = "GettingStartedFragment";

    /**
     * Tags are compared against localized string resources, so a tag must equal the translated
     * text exactly to start an intent. A null tag throws here.
     */
    public void onActionClick(String fragmentTag, View view) {
        if (fragmentTag.equals(getString(R.string.DeviceSettings))) {
            startActivity(new Intent("android.settings.SETTINGS"));
        } else if (fragmentTag.equals(getString(R.string.PlayStore))) {
            // Opens the store address from resources with a generic VIEW intent, and the system
            // picks which app handles the URI.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.play_store_endpoint))));
        } else {
            this.mActivity.showFragment(fragmentTag);
        }
    }

    public static GettingStartedFragment newInstance() {
        return new GettingStartedFragment();
    }

    // Entry point used by the action click listener.
    public static void dispatchActionClick(GettingStartedFragment fragment, String fragmentTag, View view) {
        fragment.onActionClick(fragmentTag, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLayoutResId = R.layout.fragment_getting_started;
        this.mTitleResId = R.string.menu_getting_started;
    }

    protected LinearLayout gettingStartedContainer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The just-logged-in preference is cleared only when the fragment is attached and shown to
        // the user at this point.
        boolean visible = isAdded() && isVisible() && getUserVisibleHint();
        if (visible) {
            this.mActivity.getSharedPreferences().edit().putBoolean("PREF_IN_APP_JUST_LOG_IN", false).apply();
        }
        // The service name is Context.LAYOUT_INFLATER_SERVICE, fetched from the activity so item
        // views pick up its theme.
        LayoutInflater li = (LayoutInflater) this.mActivity.getSystemService("layout_inflater");
        this.gettingStartedContainer = (LinearLayout) this.mFragmentView.findViewById(R.id.getting_started_container);
        String[] titles = getResources().getStringArray(R.array.getting_started_titles);
        String[] messages = getResources().getStringArray(R.array.getting_started_messages);
        String[] actions = getResources().getStringArray(R.array.getting_started_actions);
        String[] tags = getResources().getStringArray(R.array.getting_started_tags);
        TypedArray icons = this.mActivity.getResources().obtainTypedArray(R.array.getting_started_icons);
        // The messages array sets the row count. The titles, actions, tags and icons arrays must
        // each hold at least as many entries, or indexing throws.
        for (int i = 0; i < messages.length; i++) {
            View gettingStartedItem = li.inflate(R.layout.getting_started_item, null);
            TextView message = (TextView) gettingStartedItem.findViewById(R.id.getting_started_message);
            message.setText(messages[i]);
            String action = actions[i];
            String fragmentTag = tags[i];
            TextView actionText = (TextView) gettingStartedItem.findViewById(R.id.getting_started_action);
            if (!TextUtils.isEmpty(action)) {
                // Style 1 is Typeface.BOLD, and 0 and 8 below are View.VISIBLE and View.GONE. A
                // blank action string therefore removes the link entirely rather than leaving an
                // empty gap.
                actionText.setTypeface(actionText.getTypeface(), 1);
                actionText.setText(actions[i]);
                actionText.setVisibility(0);
                actionText.setOnClickListener(new AdapterActionClickListener(this, 4, fragmentTag));
            } else {
                actionText.setVisibility(8);
            }
            TextView step = (TextView) gettingStartedItem.findViewById(R.id.getting_started_step);
            TextView title = (TextView) gettingStartedItem.findViewById(R.id.getting_started_title);
            // Steps are numbered from one, so index 0 yields "1:", which is substituted into the
            // step format string. Locale.ENGLISH keeps the digits Western whatever the device
            // locale.
            step.setText(getString(R.string.step, new Object[]{String.format(Locale.ENGLISH, "%d:", Integer.valueOf(i + 1))}));
            if (getResources().getBoolean(R.bool.showTitleInGettingStartedScreen)) {
                title.setText(titles[i]);
            } else {
                title.setVisibility(8);
            }
            // An icon slot without a drawable returns null, which leaves the layout's default
            // image in place.
            Drawable d = icons.getDrawable(i);
            if (d != null) {
                ((ImageView) gettingStartedItem.findViewById(R.id.getting_started_icon)).setImageDrawable(d);
            }
            this.gettingStartedContainer.addView(gettingStartedItem);
        }
    }
}
