/*
 * Builds a navigation list from a themed array of item styles, leaves out entries whose tags were
 * disabled by resource flags, account type or remote config, and opens the tagged fragment when a
 * row is tapped. onActivityCreated runs disableMoreTags, then addItems, then setAdapter, so the
 * disabled set is filled before the styles are read. A deregister button asks for confirmation,
 * then posts clear-data events on the bus, clears the local database on an io thread and asks the
 * account manager to deregister the device. The Subscriber is registered only between onResume and
 * onPause; it reports a failed deregistration and re-enables the button.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.RewardsHelper;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.util.AppAnalyticsScreenCustom;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.squareup.otto.Subscribe;

public class MoreFragment extends DwFragment {

    public static final String TAG = "MoreFragment";

    protected List<MoreItem> items;
    protected MoreAdapter adapter;

    /**
     * Tags to leave out of the list; filled by disableMoreTags and read by addItems, so a change
     * only shows after addItems runs again.
     */
    protected HashSet<String> mDisabledMoreTags;

    private Subscriber mSubscriber;
    private Button deregisterButton;

    /**
     * One row: tag selects the fragment opened on tap, and a non-null section is shown as a header
     * above the row.
     */
    public class MoreItem {
        final String tag;
        public String text;
        public String section;
        final int iconResId;

        public MoreItem(String tag, String text, String section, int icon) {
            this.tag = tag;
            this.text = text;
            this.section = section;
            this.iconResId = icon;
        }

        public MoreItem(String tag, int textResId, int sectionResId, int icon) {
            this.tag = tag;
            this.text = getString(textResId);
            // A section id of 0 means no header; addItems sets it to 0 for rows that repeat the
            // previous section.
            if(sectionResId != 0)
                this.section = getString(sectionResId);
            else
                this.section = null;
            this.iconResId = icon;
        }
    }

    public class MoreAdapter extends ArrayAdapter<MoreItem> {
        private Context context;

        public MoreAdapter(Context context, int textViewResourceId, List<MoreItem> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            final MoreItem userItem = getItem(position);

            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View rowView = inflater.inflate(R.layout.more_item, parent, false);
            
            TextView name = (TextView) rowView.findViewById(R.id.row_name);
            name.setText(userItem.text);

            ImageView icon = (ImageView) rowView.findViewById(R.id.row_icon);
            icon.setImageResource(userItem.iconResId);
            boolean useSansTypeface = DwApplication.getApplication().getResources().getBoolean(R.bool.useSansTypeface);

            // The sans typeface is applied only when the resource flag is set; otherwise the
            // layout's own typeface stays.
            if (useSansTypeface)
                name.setTypeface(FontUtils.getSansTypeface(mActivity));

            TextView section_name = (TextView) rowView.findViewById(R.id.section_name);
            // A null section hides the header, so only the first row of each section shows one.
            if (userItem.section == null) {
                section_name.setVisibility(View.GONE);
            } else
            {
                section_name.setText(userItem.section);
                section_name.setVisibility(View.VISIBLE);
            }

            rowView.setOnClickListener(view -> {
                // An empty tag leaves the row inert; any other tag is handed to the activity to
                // show that fragment.
                if (!userItem.tag.isEmpty())
                    mActivity.showFragment(userItem.tag);
            });

            return rowView;
        }
    }


    /**
     * Bus listener whose registration lasts only while the fragment is resumed, so responses
     * posted while paused are not seen here.
     */
    public class Subscriber {
        private Subscriber() {}

        @Subscribe
        public void onDeauthorizeDeviceResponse(DeauthorizeDeviceResponse response) {
            // Only failures are handled: the error dialog is shown and the button, disabled in
            // onDeregisterConfirmed, is enabled again so the user can retry.
            if (!response.isSuccess) {
                mActivity.showDialog(R.string.deregister, R.string.network_error_body, false);
                deregisterButton.setEnabled(true);
            }
        }
    }

    public static MoreFragment newInstance() {
        MoreFragment f = new MoreFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_more;
        mTitleResId = R.string.menu_more;

        // The set exists only from onCreate on; calling the allow or disable methods before then
        // would hit a null set.
        mDisabledMoreTags = new HashSet<>();

        mSubscriber = new Subscriber();
        mScreen = AppAnalyticsScreenCustom.MORE;
    }

    private void setAdapter() {
        ListView lv = (ListView) mFragmentView.findViewById(R.id.more_list);

        if (items == null)
            items = new ArrayList<MoreItem>();
        adapter = new MoreAdapter(mActivity, R.layout.more_item, items);

        lv.setAdapter(adapter);
    }

    public void allowMoreItemTag(String fragment) {
        mDisabledMoreTags.remove(fragment);
    }

    public void disableMoreItemTag(String fragment) {
        mDisabledMoreTags.add(fragment);
    }

    public void disableMoreTags() {
        // Clearing first rebuilds the set from current flags, so an entry whose flag is turned
        // back on reappears; adding the streaks tag twice is harmless in a set.
        mDisabledMoreTags.clear();

        if (mModel.getAccountManager().isTwScoring())
        {
            disableMoreItemTag("StreaksFragment");
        }
        if (!getResources().getBoolean(R.bool.enableAddFriends))
            disableMoreItemTag("InviteFriendsFragment");

        if (!getResources().getBoolean(R.bool.enableTrends))
            disableMoreItemTag("TrendsFragment");

        if (!getResources().getBoolean(R.bool.enableStreaks))
            disableMoreItemTag("StreaksFragment");

        if (!getResources().getBoolean(R.bool.enableDrivingTips))
            disableMoreItemTag(TipsViewPagerFragment.TAG);

        if (!mModel.getAccountManager().isTagUser())
             disableMoreItemTag(VehiclesFragment.TAG);

        // init must run before settings() is read; rewards are hidden when there are no settings
        // or the remote flag is off.
        RewardsHelper.init(getModel());
        if (RewardsHelper.settings() == null
                || !DwApplication.mClientConfigManager.getBoolean(getString(R.string.mobile_config_key_enable_rewards)))
            disableMoreItemTag("RewardsFragment");

        if(!DwApplication.mClientConfigManager.getBoolean(getString(R.string.mobile_config_key_personal_insights))) {
            disableMoreItemTag("PersonalInsightsFragment");
        }
    }

    public void addItems() {
        items = new ArrayList<>();

        // Example: kept styles with sections A, A, B give headers A, none, B, because the second
        // item's id matches lastSection and is reset to 0.
        int lastSection = 0;    // first section means no header
        String[] styles = getResources().getStringArray(R.array.more_item_style_order);
        int[] styleIds = new int[styles.length];
        for(int i=0; i<styles.length; i++)
        {
            // getIdentifier returns 0 when no style has that name.
            styleIds[i] = getResources().getIdentifier(styles[i], "style", getContext().getPackageName());
        }

        for(int styleId : styleIds)
        {
            TypedArray a = null;
            try
            {
                a = getContext().getTheme().obtainStyledAttributes(styleId, R.styleable.MoreItemAttribute);
                // Indices are positions in the MoreItemAttribute styleable: 0 section, 1 icon, 2
                // tag, 3 text.
                String tag = a.getString(2);
                // Disabled entries are skipped before the section check, so a hidden entry never
                // takes a section's header from the next kept entry.
                if(mDisabledMoreTags.contains(tag))
                    continue;

                int iconId = a.getResourceId(1, 0);
                int textId = a.getResourceId(3, 0);
                int sectionId = a.getResourceId(0, 0);

                if (sectionId == lastSection)
                    sectionId = 0;
                else
                    lastSection = sectionId;

                MoreItem item = new MoreItem(tag, textId, sectionId, iconId);
                items.add(item);
            }
            finally
            {
                // Recycling in finally returns the TypedArray on every path, including the
                // continue for disabled tags.
                if(a != null)
                    a.recycle();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so the subscriber is on the bus only while resumed.
        BusProvider.getInstance().unregister(mSubscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(mSubscriber);
    }

    public void updateAdapter() {
        // Rebinds the list to the current items, which must already have been built by addItems.
        ListView lv = (ListView) mFragmentView.findViewById(R.id.more_list);
        if (adapter != null) {
            adapter.clear();

            adapter.addAll(items);

            adapter.notifyDataSetChanged();
        }

        adapter = new MoreAdapter(mActivity, R.layout.more_item, items);
        lv.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // disableMoreTags must run before addItems, and addItems before setAdapter, or the list
        // would show stale or missing entries.
        disableMoreTags();
        addItems();
        setAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        deregisterButton = (Button)mFragmentView.findViewById(R.id.deregisterButton);

        // The button may be absent from the layout; the screen then offers no deregistration.
        if (deregisterButton != null) {
            deregisterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                            getString(R.string.analytics_action_settings_deregister));
                    confirmDeregister();
                }
            });
        }
    }

    public void confirmDeregister()
    {
        Context localizedContext = DwApplication.getApplication().getLocalizedContext();
        // Offline, the error dialog is shown and the confirm action is logged with -1, the same
        // value a cancel logs.
        if ( isNetworkAvailable() ) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle( getMarketingString("DEAUTHORIZE_DEVICE_POPUP_TITLE", R.string.deregisterTitle,false) )
                    .setMessage( getMarketingString("DEAUTHORIZE_DEVICE_POPUP_DESCRIPTION", R.string.deregisterContent, false))
                    .setPositiveButton(localizedContext.getString(R.string.deregisterPositiveButton),
                            this::onDeregisterConfirmed)
                    .setNegativeButton(localizedContext.getString(R.string.Cancel),
                            this::onDeregisterCancelled)
            ;

            Dialog dialog = builder.create();
            // A tap outside dismisses the dialog without calling onDeregisterCancelled, so nothing
            // is logged in that case.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            mActivity.showDialog(localizedContext.getString(R.string.deregister),
                    R.string.network_error_body, true);
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_action_settings_deregister_confirm), -1);
        }
    }

    void onDeregisterConfirmed(DialogInterface dialog, int id) {
        // getString needs the fragment attached, so the analytics call is skipped with a warning
        // when it is not.
        if (isAdded()) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_action_settings_deregister_confirm), 1);
        } else {
            CLog.w(TAG, "The fragment is not currently added");
        }

        // Disabled to block repeat requests; only a failed DeauthorizeDeviceResponse turns it back
        // on.
        deregisterButton.setEnabled(false);

        //Send data to each fragment that needs clearing out.
        BusProvider.getInstance().post(new GroupManager.FamilyClearData());
        BusProvider.getInstance().post(new GroupManager.VehicleClearData());
        BusProvider.getInstance().post(new GroupManager.GetStartedClearData());
        BusProvider.getInstance().post(new GroupManager.DaoClearData());

        // Clear the local database off the main thread
        Observable.create(emitter -> handleSubscribe(this, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

        mModel.getAccountManager().deregisterDevice(null);
    }

    /**
     * Clears the local database; runs as the subscription of the logout clean-up.
     */
    static void handleSubscribe(MoreFragment fragment, ObservableEmitter emitter) {
        fragment.mActivity.getAppDatabase().clearAllTables();
    }

    void onDeregisterCancelled(DialogInterface dialog, int id) {
        // A cancel logs the confirm action with -1; a confirm logs it with 1.
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                getString(R.string.analytics_action_settings_deregister_confirm), -1);
    }

}
