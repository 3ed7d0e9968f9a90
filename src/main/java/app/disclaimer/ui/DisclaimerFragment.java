/*
 * Builds the list of report data by reading the current report's State from ReportManager and
 * turning each present field into an a_2 item through DisclaimerItemUtils.addNonEmptyItem, then
 * showing the list through DisclaimerAdapter. When the host activity is a DisclaimerView, onAttach
 * uses it both as the presenter and as the Callbacks target. Tapping an item whose e() is true
 * asks the callbacks to open its details. initViews swaps the presenter's title for a report data
 * string, and onDestroy puts the saved title back.
 */
package app.disclaimer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.instabug.bug.view.h.a_2;
import com.instabug.library.Feature;
import com.instabug.library.R;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.InstabugBaseFragment;
import com.instabug.library.model.BaseReport;
import com.instabug.library.model.State;
import com.instabug.library.util.SystemServiceUtils;

import java.util.ArrayList;

import reporting.ReportManager;

import reportview.DisclaimerView;

public class DisclaimerFragment extends InstabugBaseFragment {

    /**
     * Null until onAttach finds a DisclaimerView host, and cleared again in onDetach, so every use
     * checks for null first.
     */
    public DisclaimerView presenter;
    /**
     * Stays null when initViews runs without a Context; in that case the list gets no adapter and
     * no click listener.
     */
    public DisclaimerAdapter adapter;
    public ListView listView;
    public Callbacks callbacks;
    /**
     * Holds the title saved in initViews for onDestroy to restore; it starts empty, so a restore
     * without a saved title sets an empty string.
     */
    public String reportTitle = "";

    /**
     * Implemented by the host activity; openDetails receives only items whose e() is true.
     */
    public interface Callbacks {
        void openDetails(a_2 aVar);
    }

    @Override
    public final int getLayout() {
        return R.layout.instabug_lyt_disclaimer;
    }

    @Override
    public final void initViews(View view, Bundle bundle) {
        // Console logs are listed only when CONSOLE_LOGS is ENABLED; z starts true and is cleared
        // for any other state.
        boolean z = true;
        if (getActivity() != null) {
            SystemServiceUtils.hideInputMethod(getActivity());
        }
        if (getContext() != null) {
            Context context = getContext();
            ArrayList<a_2> arrayList = new ArrayList<>();
            BaseReport baseReport = ReportManager.getInstance().report;
            // With no report or no State, the list stays empty and the screen still shows an empty
            // list.
            if (!(baseReport == null || baseReport.getState() == null)) {
                State state = baseReport.getState();
                if (state != null) {
                    if (state.getAppPackageName() != null) {
                        // Each addNonEmptyItem call drops the item when its d() is null, empty,
                        // "{}" or "[]" and otherwise appends it, so the rows appear in the order
                        // of these calls.
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("bundle_id", state.getAppPackageName()), arrayList);
                    }
                    if (state.getAppVersion() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("app_version", state.getAppVersion()), arrayList);
                    }
                    if (state.getBatteryState() != null) {
                        // Level and state are joined, so level 80 with state S gives "80%, S";
                        // only the state is checked for null.
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("BATTERY", state.getBatteryLevel() + "%, " + state.getBatteryState()), arrayList);
                    }
                    if (state.getCarrier() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("carrier", state.getCarrier()), arrayList);
                    }
                    if (InstabugCore.getFeatureState(Feature.CONSOLE_LOGS) != Feature.State.ENABLED) {
                        z = false;
                    }
                    if (z) {
                        // This item and the log, attribute, data and step items below have b()
                        // called on them before addNonEmptyItem, unlike the single-value fields.
                        a_2 a2 = new a_2("console_log", state.getConsoleLog().toString());
                        a2.b();
                        DisclaimerItemUtils.addNonEmptyItem(a2, arrayList);
                    }
                    if (state.getCurrentView() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("current_view", state.getCurrentView()), arrayList);
                    }
                    if (state.getScreenDensity() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("density", state.getScreenDensity()), arrayList);
                    }
                    if (state.getDevice() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("device", state.getDevice()), arrayList);
                    }
                    // String.valueOf of a primitive is never null, so these fields need no null
                    // check before they are added.
                    DisclaimerItemUtils.addNonEmptyItem(new a_2("device_rooted", String.valueOf(state.isDeviceRooted())), arrayList);
                    DisclaimerItemUtils.addNonEmptyItem(new a_2("duration", String.valueOf(state.getDuration())), arrayList);
                    if (state.getUserEmail() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("email", state.getUserEmail()), arrayList);
                    }
                    if (state.getInstabugLog() != null) {
                        a_2 a3 = new a_2("instabug_log", state.getInstabugLog());
                        a3.b();
                        DisclaimerItemUtils.addNonEmptyItem(a3, arrayList);
                    }
                    if (state.getLocale() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("locale", state.getLocale()), arrayList);
                    }
                    // Each value is divided by 1000.0f and printed as a float, so used 2500 and
                    // total 4000 give "2.5/4.0 GB".
                    DisclaimerItemUtils.addNonEmptyItem(new a_2("MEMORY", (state.getUsedMemory() / 1000.0f) + "/" + (state.getTotalMemory() / 1000.0f) + " GB"), arrayList);
                    if (state.getNetworkLogs() != null) {
                        a_2 a4 = new a_2("network_log", state.getNetworkLogs());
                        a4.b();
                        DisclaimerItemUtils.addNonEmptyItem(a4, arrayList);
                    }
                    if (state.getScreenOrientation() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("orientation", state.getScreenOrientation()), arrayList);
                    }
                    if (state.getOS() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("os", state.getOS()), arrayList);
                    }
                    DisclaimerItemUtils.addNonEmptyItem(new a_2("reported_at", String.valueOf(state.getReportedAt())), arrayList);
                    if (state.getScreenSize() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("screen_size", state.getScreenSize()), arrayList);
                    }
                    if (state.getSdkVersion() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("sdk_version", state.getSdkVersion()), arrayList);
                    }
                    // Storage uses the same scaling, so used 16000 and total 64000 give "16.0/64.0
                    // GB".
                    DisclaimerItemUtils.addNonEmptyItem(new a_2("STORAGE", (state.getUsedStorage() / 1000.0f) + "/" + (state.getTotalStorage() / 1000.0f) + " GB"), arrayList);
                    if (state.getUserAttributes() != null) {
                        a_2 a5 = new a_2("user_attributes", state.getUserAttributes());
                        a5.b();
                        DisclaimerItemUtils.addNonEmptyItem(a5, arrayList);
                    }
                    if (state.getUserData() != null) {
                        a_2 a6 = new a_2("user_data", state.getUserData());
                        a6.b();
                        DisclaimerItemUtils.addNonEmptyItem(a6, arrayList);
                    }
                    // User steps and repro steps are listed only when their feature is ENABLED, in
                    // the same way as the console log.
                    if (InstabugCore.getFeatureState(Feature.TRACK_USER_STEPS) == Feature.State.ENABLED) {
                        a_2 a7 = new a_2("user_steps", state.getUserSteps().toString());
                        a7.b();
                        DisclaimerItemUtils.addNonEmptyItem(a7, arrayList);
                    }
                    if (InstabugCore.getFeatureState(Feature.REPRO_STEPS) == Feature.State.ENABLED) {
                        a_2 a8 = new a_2("user_repro_steps", state.getVisualUserSteps());
                        a8.b();
                        DisclaimerItemUtils.addNonEmptyItem(a8, arrayList);
                    }
                    if (state.getWifiSSID() != null) {
                        DisclaimerItemUtils.addNonEmptyItem(new a_2("wifi_ssid", state.getWifiSSID()), arrayList);
                    }
                    DisclaimerItemUtils.addNonEmptyItem(new a_2("wifi_state", String.valueOf(state.isWifiEnable())), arrayList);
                }
            }
            // The list is built anew on each initViews call, and the adapter keeps this exact
            // list.
            this.adapter = new DisclaimerAdapter(arrayList, context);
        }
        this.listView = (ListView) findViewById(R.id.instabug_disclaimer_list);
        // Without an adapter, which happens when there was no Context, the list is left unset and
        // no row responds to taps.
        if (!(this.listView == null || this.adapter == null)) {
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    if (DisclaimerFragment.this.adapter != null) {
                        // The tap position indexes the adapter's list directly, which matches
                        // because getItem and getItemId also use the position as given.
                        a_2 item = DisclaimerFragment.this.adapter.items.get(i);
                        // Only items with e() true, which the adapter draws underlined and without
                        // a value, open details; other taps, or taps with no Callbacks host, do
                        // nothing.
                        if (item.e() && DisclaimerFragment.this.callbacks != null) {
                            DisclaimerFragment.this.callbacks.openDetails(item);
                        }
                    }
                }
            });
        }
        if (this.presenter != null) {
            // Remember the current title so it can be restored when this screen goes away
            this.reportTitle = this.presenter.getReportTitle();
            this.presenter.setTitle(getLocalizedString(R.string.ib_str_report_data));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that are not a DisclaimerView leave callbacks and presenter null, so taps and
        // title changes are skipped. A DisclaimerView host that does not implement Callbacks fails
        // here with a ClassCastException naming the interface it needs.
        if (getActivity() instanceof DisclaimerView) {
            try {
                this.callbacks = (Callbacks) context;
                this.presenter = (DisclaimerView) getContext();
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement DisclaimerFragment.Callbacks");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu below is not called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first removes the menu items already present, so this screen shows none of
        // them.
        menu.clear();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onDestroy runs before onDetach, so the presenter is normally still set here to take the
        // title back.
        if (this.presenter != null) {
            this.presenter.setTitle(String.valueOf(this.reportTitle));
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Later title calls are skipped once the host is released; callbacks keeps its value until
        // the next onAttach.
        this.presenter = null;
    }
}
