/*
 * Lists the user's vehicles, lets them add or edit one, and, when opened from the dashboard, lets
 * them skip the tag prompt. The launch flag travels from newInstance in the arguments bundle.
 * onActivityCreated reads it together with three resource flags and wires the views and adapter.
 * onResume starts a vehicle load whose result reaches onVehiclesChanged over the Otto bus, which
 * picks the intro text and view visibility from whether any vehicles came back and whether adding
 * is enabled. Static on… methods let listener objects reach the private and package-private
 * actions.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.DialogFragmentClickListener;
import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.drivewell.adapters.FragmentSwitchClickListener;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;

import com.squareup.otto.Subscribe;

public class VehiclesFragment extends DwFragment {
    public static String TAG = "VehiclesFragment";
    /**
     * Written by newInstance and read in onActivityCreated and onBackPressed; both call
     * getArguments() without a null check, so the fragment must be built through newInstance.
     */
    static final protected String ARG_IS_LAUNCHED_FROM_DASHBOARD = "is_launched_from_dashboard";
    private TextView mListEmpty;
    private ProgressBar mLoading;
    private TextView mTitle;
    private TextView mBody;
    private TextView mHelp;
    private TextView mListHeader;
    /**
     * These defaults are replaced from resources and arguments in onActivityCreated before any
     * view logic uses them.
     */
    private boolean IS_ADD_VEHICLE_ENABLED = true;
    private boolean IS_LAUNCHED_FROM_DASHBOARD = false;
    protected boolean IS_REGISTRATION_EDITABLE;
    protected ListView mListView;
    private View mAddVehicleButton;
    protected VehiclesAdapter mAdapter;

    public void openContactUs(View unused) {
        mActivity.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.TAG_INSTALL));

    }

    public void skipEnableTagPrompt(View unused) {
        // Static flag set before the switch to the tab screen; onBackPressed sets the same flag
        // when skipping is allowed.
        DwApp.SKIP_ENABLE_TAG_PROMPT = true;
        mActivity.showFragment("TabFragment");
    }

    private void openAddVehicle(View unused) {
        mActivity.showFragment(AddVehicleFragment.TAG);
    }

    void saveVehicle(Vehicle v) {
        // Reached through the static onVehicleEdited forwarder below.
        mModel.getVehicleTagsManager().upsertVehicle(v);
    }

    public static VehiclesFragment newInstance(boolean sIS_LAUNCHED_FROM_DASHBOARD) {
        VehiclesFragment f = new VehiclesFragment();
        CLog.v(TAG, "VehiclesFragment newInstance");
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_IS_LAUNCHED_FROM_DASHBOARD, sIS_LAUNCHED_FROM_DASHBOARD);
        f.setArguments(arguments);
        return f;
    }

    public static void onVehicleEdited(VehiclesFragment fragment, Vehicle vehicle) {
        fragment.saveVehicle(vehicle);
    }

    /**
     * IndexedClickListener index 5 calls this for the add-vehicle button wired in
     * onActivityCreated.
     */
    public static void onAddVehicleClicked(VehiclesFragment fragment, View view) {
        fragment.openAddVehicle(view);
    }

    public static void onSkipClicked(VehiclesFragment fragment, View view) {
        fragment.skipEnableTagPrompt(view);
    }

    public static void onHelpClicked(VehiclesFragment fragment, View view) {
        fragment.openContactUs(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IS_ADD_VEHICLE_ENABLED = getResources().getBoolean(R.bool.enableAddVehicles);
        IS_LAUNCHED_FROM_DASHBOARD = getArguments().getBoolean(ARG_IS_LAUNCHED_FROM_DASHBOARD);
        IS_REGISTRATION_EDITABLE = getResources().getBoolean(R.bool.isVehicleRegistrationEditable);

        mTitle = (TextView) mFragmentView.findViewById(R.id.intro_header_title);
        mBody = (TextView) mFragmentView.findViewById(R.id.intro_header_body);
        mHelp = (TextView) mFragmentView.findViewById(R.id.enableTagHelp);
        mHelp.setText(Html.fromHtml(mActivity.getString(R.string.enableTagGetStartedHelp)));
        mHelp.setOnClickListener(new DialogFragmentClickListener(this, 2));

        TextView enableTagSkip = (TextView) mFragmentView.findViewById(R.id.enableTagSkip);
        // Skip is offered only on the dashboard path, matching onBackPressed, which also skips
        // there when the resource allows it.
        if (IS_LAUNCHED_FROM_DASHBOARD && getResources().getBoolean(R.bool.enableTagCanBeSkipped)) {
            enableTagSkip.setVisibility(View.VISIBLE);
            enableTagSkip.setText(Html.fromHtml(mActivity.getString(R.string.enableTagGetStartedSkip)));
            enableTagSkip.setOnClickListener(new FragmentSwitchClickListener(5, this));
        } else {
            enableTagSkip.setVisibility(View.GONE);
        }

        mListHeader = (TextView) mFragmentView.findViewById(R.id.vehicles_list_header);
        mListEmpty = (TextView) mFragmentView.findViewById(R.id.vehiclesList_empty);
        mListView = (ListView) mFragmentView.findViewById(R.id.vehiclesList);
        // setAdapter passes IS_REGISTRATION_EDITABLE, so it must run after that flag is loaded
        // above.
        setAdapter();
        mAddVehicleButton = mFragmentView.findViewById(R.id.addVehicleButton);


        // When adding is disabled the button keeps its layout visibility here, but
        // onVehiclesChanged later sets it GONE on each successful load.
        if (IS_ADD_VEHICLE_ENABLED) {
            mAddVehicleButton.setVisibility(View.VISIBLE);
            mAddVehicleButton.setOnClickListener(new IndexedClickListener(5, this));
        }

        mLoading = (ProgressBar) mFragmentView.findViewById(R.id.loading);
    }

    @Override
    public boolean onBackPressed() {
        CLog.v(TAG, "onBackPressed");
        // Returns true only on the dashboard path, where it either jumps to the tab screen with
        // the prompt skipped or finishes the activity; false leaves back handling to the caller.
        boolean retval = false;
        if (getArguments().getBoolean(ARG_IS_LAUNCHED_FROM_DASHBOARD)) {
            if (getResources().getBoolean(R.bool.enableTagCanBeSkipped)) {
                DwApp.SKIP_ENABLE_TAG_PROMPT = true;
                mActivity.showFragment("TabFragment");
            } else {
                mActivity.finish();
            }
            retval = true;
        }

        return retval;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_vehicles;
        mTitleResId = R.string.menu_vehicles;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        CLog.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_tag_diagnostics, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_tag_diagnostics) {
            mActivity.showFragment(TagDiagnosticsFragment.TAG);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the spinner is shown here; the other views keep their last state until
        // onVehiclesChanged runs.
        mLoading.setVisibility(View.VISIBLE);

        if (mModel.isNetworkAvailable()) {
            mModel.getVehicleTagsManager().pullVehicles(Delay.NONE, null);
        } else {
            mModel.getVehicleTagsManager().loadLinkedVehicles();
        }
    }

    @Subscribe
    public void onVehiclesChanged(Vehicles vehicles) {
        CLog.v(TAG, "onVehiclesChanged " + vehicles);
        // On failure only the spinner hides; every other view keeps its current state.
        mLoading.setVisibility(View.GONE);
        if (!vehicles.isSuccess) {
            return;
        }
        int titleVisibility, listHeaderVisibility, listVisibility, listEmptyVisibility, helpVisibility;

        // Example: no vehicles with adding enabled shows title and body with the add-vehicle text,
        // hides help and list, and from the dashboard also hides header and empty text. With
        // adding disabled, title and body hide, since titleVisibility drives both, while header,
        // empty text and help show.
        if (vehicles.vehicles == null || vehicles.vehicles.size() == 0) {
            listVisibility = View.GONE;
            titleVisibility = listHeaderVisibility = listEmptyVisibility = helpVisibility = View.VISIBLE;
            if (IS_ADD_VEHICLE_ENABLED) {
                mTitle.setText(R.string.vehicle_intro_title_add_vehicle);
                mBody.setText(Html.fromHtml(String.format(getString(R.string.vehicle_intro_body_add_vehicle), getString(R.string.app_name))));
                helpVisibility = View.GONE;
            } else {
                mTitle.setText(R.string.vehicle_intro_title);
                mBody.setText(Html.fromHtml(mActivity.getString(R.string.vehicle_intro_body)));
                titleVisibility = View.GONE;
            }
            if (IS_LAUNCHED_FROM_DASHBOARD && IS_ADD_VEHICLE_ENABLED) {
                listHeaderVisibility = listEmptyVisibility = View.GONE;
            }
        } else {
            // With vehicles only header and list show; the intro texts are reset to the default
            // wording but stay hidden.
            titleVisibility = helpVisibility = listEmptyVisibility = View.GONE;
            listVisibility = listHeaderVisibility = View.VISIBLE;
            mTitle.setText(R.string.vehicle_intro_title);
            mBody.setText(Html.fromHtml(mActivity.getString(R.string.vehicle_intro_body)));
        }

        // The adapter is refilled only when vehicles exist; on an empty result it keeps its old
        // rows, but the list view is hidden then anyway.
        if (vehicles.vehicles != null && vehicles.vehicles.size() > 0) {
            mAdapter.clear();
            mAdapter.addAll(vehicles.vehicles);
            mAdapter.notifyDataSetChanged();
        }
        mTitle.setVisibility(titleVisibility);
        mBody.setVisibility(titleVisibility);
        mListHeader.setVisibility(listHeaderVisibility);
        mListView.setVisibility(listVisibility);
        mListEmpty.setVisibility(listEmptyVisibility);
        // The add button follows the resource flag again on every successful load.
        mAddVehicleButton.setVisibility(IS_ADD_VEHICLE_ENABLED ? View.VISIBLE : View.GONE);
        mHelp.setVisibility(helpVisibility);
    }

    public void setAdapter() {
        // IS_REGISTRATION_EDITABLE, read in onActivityCreated just before this call, is handed to
        // the adapter at creation.
        mAdapter = new VehiclesAdapter(mActivity, new VehicleListConsumer(this), IS_REGISTRATION_EDITABLE);
        mListView.setAdapter(mAdapter);
    }


}
