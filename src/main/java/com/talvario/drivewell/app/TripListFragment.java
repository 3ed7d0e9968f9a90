/*
 * Shows the user's drives in a paged RecyclerView, switching between a loading spinner, the list
 * and an empty view. On activity creation it builds the adapter and resets the paging state. It
 * then registers as a TripManager listener, turns the saved vehicle into TripManager's current
 * vehicle ID and requests drive info. TripManager answers through updateAllDrives, which runs
 * onTripListChanged and setData to fill the adapter and ask for addresses. Scrolling to the end
 * requests more drives, and the loading flag stays set until setData clears it. A vehicle dialog
 * stores the chosen name and reloads, bulk labeling runs in a support action mode, and a one-time
 * hint is tracked by timestamps in preferences.
 */
package com.talvario.drivewell.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TripAdapterForRecyclerView;
import com.talvario.drivewell.dialog.PhoneNotPresentDialog;
import com.talvario.drivewell.dialog.TagLinkingDialog;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.ui.CategoryFragment;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.drivewell.util.GeocodeUtil;
import com.talvario.drivewell.util.PreferencesHelper;
import com.talvario.drivewell.util.ProcessedTripSummaryUtil;
import com.talvario.drivewell.util.SimpleDialogModel;
import com.talvario.drivewell.util.TripManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.Vehicle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.squareup.otto.Subscribe;

public class TripListFragment extends DwFragment implements TripManager.ITripManagerListener {

    public static String TAG = TripListFragment.class.getSimpleName();

    protected RecyclerView mRVTripList;

    protected ViewGroup mNoDataView;

    protected TripAdapterForRecyclerView mTripAdapterForRecyclerView;
    protected View mHint;
    protected TextView mSort;

    protected View mHintWebView;

    protected MenuItem mBulkEditIcon;
    /**
     * The hint is considered only when the list has more drives than this value, so with 2 it
     * needs at least 3 drives.
     */
    protected int USER_LABEL_HINT_MIN_TRIP_COUNT = 2;
    /**
     * Set by toggleListViewVisibility, true while the list has drives. It decides whether
     * onEditClick may start bulk edit and whether the toolbar edit icon is visible.
     */
    protected boolean mIsBulkEditButtonActive = false;
    /**
     * True from onCreateActionMode until onDestroyActionMode, so onEditClick does not start a
     * second action mode while one is open.
     */
    boolean mIsBulkEditActive = false;
    public ProgressBar mLoadingView;

    /**
     * Written by setVehicleType with the display name chosen in the sort dialog, and read back to
     * label the sort view and preselect the dialog's radio button.
     */
    public static final String PREF_VEHICLE_TYPE = "vehicle_type";
    /**
     * Read once in onActivityCreated to restore the vehicle filter, with the "all vehicles" label
     * as the default.
     */
    public static final String PREF_CHOSEN_VEHICLE = "chosen_vehicle";

    /**
     * Maps the display names built by generateVehicleName to their Vehicle. It is filled each time
     * the sort dialog opens, used to resolve the selection on OK, and handed to TagLinkingDialog.
     */
    public HashMap<String, Vehicle> isVehiclesLinked = new HashMap<>();
    ActionMode mActionMode;
    protected GeocodeUtil mGeocodeUtil;
    protected LinearLayoutManager linearLayoutManager;
    protected PreferencesHelper preferencesHelper;

    /**
     * Blocks further page requests from the scroll listener. It is set when a request is made and
     * cleared at the end of setData.
     */
    protected boolean loading = false;
    /**
     * Scratch values written by the scroll listener on each downward scroll and used only for the
     * end-of-list check.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisibleItems;

    /**
     * Stays null until the first updateAllDrives call creates it. After that it holds a copy of
     * the last non-empty list delivered by TripManager.
     */
    protected List<Drive> tripSummaryList;

   /**
    * Holds the TripManager singleton from construction time; setData uses it for address lookup,
    * while other code calls Companion.get() directly.
    */
   protected TripManager tripManager = TripManager.Companion.get();

    public static TripListFragment newInstance() {
        TripListFragment fragment = new TripListFragment();

        CLog.v(TAG, "TripListFragment newInstance");

        return fragment;
    }

    /**
     * Dismissed and cleared in updateAllDrives when it is showing as drives arrive.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onDestroyView() {
        // Unregisters before the views go away, so later TripManager callbacks do not reach this
        // fragment's views.
        TripManager.Companion.get().removeListener(this);
        super.onDestroyView();
    }

    public TripListFragment() {
        mShowMenuEditTrips = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGeocodeUtil = new GeocodeUtil(mActivity);
        preferencesHelper = new PreferencesHelper();

        // The adapter must exist before setAdapter below; createAdapter reuses an existing one.
        createAdapter();

        mLoadingView = mFragmentView.findViewById(R.id.tripListLoading);

        mRVTripList = mFragmentView.findViewById(R.id.rvTripList);

        mNoDataView = mFragmentView.findViewById(R.id.tripListNoDrivesFoundLayout);

        mRVTripList.setAdapter(mTripAdapterForRecyclerView);
        // DividerItemDecoration.VERTICAL has the same value as the layout manager's vertical
        // orientation, so the list scrolls vertically and is not reversed.
        linearLayoutManager = new LinearLayoutManager(mActivity, DividerItemDecoration.VERTICAL, false);
        mRVTripList.setLayoutManager(linearLayoutManager);
        mRVTripList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end of the list, so upward scrolls never
                // request a page.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!loading) {
                        // End of list means the visible rows plus the first visible position reach
                        // the total. For example, 6 visible rows starting at position 14 with 20
                        // items gives 20 >= 20, which triggers a request. Fleet users never page
                        // this way.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && !TripManager.Companion.get().getModel().getConfiguration().isFleetUser()) {
                            // TripManager is asked to continue for the current vehicle ID, and its
                            // result returns through the listener callbacks.
                            TripManager.Companion.setNotifySuccess(true);
                            TripManager.Companion.get().notifySuccess(TripManager.Companion.getCurrentVehicleID());
                            // Shows the adapter's loader row until addTrips replaces the items and
                            // turns it off.
                            mTripAdapterForRecyclerView.setLoaderShowing(true);
                            // Prevents more requests from further scroll events until setData
                            // resets the flag.
                            loading = true;
                        }
                    }
                }
            }
        });

        mHint = mFragmentView.findViewById(R.id.tripListLabelHint);

        mSort = mFragmentView.findViewById(R.id.tripListLabelSort);

        // With trip filtering disabled the sort label stays hidden; the hint is hidden below in
        // every case anyway.
        if (!getResources().getBoolean(R.bool.enableFilterTrips)){
            mHint.setVisibility(View.GONE);
            mSort.setVisibility(View.GONE);
        }

        // Tapping the sort label opens the same vehicle dialog as the filter menu item.
        mSort.setOnClickListener(view -> onSortClick());


        // Drops the drives cached from an earlier view, so onTripListChanged refills it from the
        // new load only.
        if (tripSummaryList != null)
            tripSummaryList.clear();

        // Until the first callback arrives, only the loading spinner is visible.
        mHint.setVisibility(View.GONE);
        mRVTripList.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // Paging state is reset together with the list so the first request after creation starts
        // from the first page; both at once, between two loads' pages (TripManager.updateDriveLinks).
        synchronized (TripManager.Companion.get()) {
            GroupManager.get().nextPageHashMap.clear();
            TripManager.Companion.get().getDriveLinks().clear();
        }

        // The listener is registered before updateDrivesInfo below, so the answer to that request
        // reaches this fragment.
        TripManager.Companion.get().addListener(this);
        SharedPreferences sharedPreferences = AppPrefs.get();
        String currVehicle = sharedPreferences.getString(PREF_CHOSEN_VEHICLE, getString(R.string.tripListAllVehicles));

        // The saved value equal to the localized "all vehicles" label means no vehicle filter,
        // which is a null vehicle ID.
        if (getString(R.string.tripListAllVehicles).equals(currVehicle)) {
            TripManager.Companion.setCurrentVehicleID(null);
        } else {
            // The lookup can return null when the saved name matches no known vehicle.
            Long vehId = TripManager.Companion.get().getVehicleByVehicleID(currVehicle);
           // The current vehicle ID is set to the saved vehicle when it is known, so the load below
           // and later paging use that vehicle; otherwise it stays null.
           TripManager.Companion.setCurrentVehicleID(null);
            if(vehId != null)    TripManager.Companion.setCurrentVehicleID(String.valueOf(vehId));
        }

        // Starts the first load for the resolved vehicle ID, or for all vehicles when the ID is
        // null.
        TripManager.Companion.get().updateDrivesInfo(TripManager.Companion.getCurrentVehicleID());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CommonUtils.setPrivateViews(requireContext(), view.findViewById(R.id.trip_list_layout));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A fragment whose adapter already exists keeps it, but the click listener is attached again
     * on each call so it refers to this fragment.
     */
    public void createAdapter() {
        if (mTripAdapterForRecyclerView == null) {
            mTripAdapterForRecyclerView = new TripAdapterForRecyclerView(mActivity);
        }

        mTripAdapterForRecyclerView.setClickListener((driveSummary, position) -> onItemClick(driveSummary, position));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_trip_list;
        mTitleResId = R.string.menu_trip_list;
        mShowMenuManualRecord = true;
        mAnalyticsTitle = getString(R.string.analytics_trip_list);
        mScreen = AppAnalyticsScreenDefault.TRIPLIST;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The edit item is added only when both labeling flags are on and bulk edit is not
        // disabled; onPrepareOptionsMenu then hides it while no drives are listed.
        if (getResources().getBoolean(R.bool.enableTripLabeling) && getResources().getBoolean(R.bool.enableTripLabelingInToolbar)) {
            if (!getResources().getBoolean(R.bool.disableBulkEdit))
                inflater.inflate(R.menu.menu_context_edit, menu);
        }

        inflater.inflate(R.menu.menu_item_question, menu);

        if(getResources().getBoolean(R.bool.enableFilterTripsByMenuItem)){
            inflater.inflate(R.menu.menu_filter_trips, menu);
        }
    }

    /**
     * Stores the chosen name, empties the adapter and shows the spinner. It then clears paging
     * state and cached drives under the TripManager lock and reloads for vehicleId, where null
     * means all vehicles.
     */
    public void updateTripsAfterSort(String selectedSortType, String vehicleId) {
        setVehicleType(selectedSortType);

        mTripAdapterForRecyclerView.getItems().clear();
        mTripAdapterForRecyclerView.notifyDataSetChanged();

        mHint.setVisibility(View.GONE);
        mRVTripList.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        // Uses the same lock as onActivityCreated, so the vehicle ID and the cleared caches change
        // together.
        synchronized (TripManager.Companion.get()) {
            GroupManager.get().nextPageHashMap.clear();
            TripManager.Companion.setCurrentVehicleID(vehicleId);
            TripManager.Companion.get().getDrives().clear();
            TripManager.Companion.get().getDriveLinks().clear();
        }

        TripManager.Companion.get().updateDrivesInfo(vehicleId);
    }

    /**
     * Replaces the adapter contents wholesale rather than appending, so each callback must carry
     * the full list. It also turns off the paging loader row.
     */
    private void addTrips(List<Drive> tripSummaryList) {
        mTripAdapterForRecyclerView.getItems().clear();
        mTripAdapterForRecyclerView.getItems().addAll(tripSummaryList);
        mTripAdapterForRecyclerView.setLoaderShowing(false);
        mTripAdapterForRecyclerView.notifyDataSetChanged();
    }

    /**
     * Three cases: with no drives listed nothing happens, with drives it starts the action mode,
     * and when already in bulk edit nothing happens. Each case logs analytics, with 1 only when
     * the mode is started.
     */
    public void onEditClick() {
        CLog.v(TAG, "onEditClick");
        if (!mIsBulkEditButtonActive) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_triplist_edit), -1);
            CLog.v(TAG, "nothing to edit");
        } else if (!mIsBulkEditActive) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_triplist_edit), 1);
            // The returned mode is kept so onPause and onLeaveTripsEvent can finish it.
            mActionMode = mActivity.startSupportActionMode(getActionModeCallback());
        } else {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_triplist_edit), -1);
            CLog.v(TAG, "already in bulk edit mode");
        }
    }


    @NonNull
    private ActionMode.Callback getActionModeCallback() {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.menu_context_edit, menu);
                mode.setTitle(R.string.menu_trip_list_edit);
                // Assumes the first item in menu_context_edit is the edit action, and gives it the
                // dark icon inside the action bar.
                menu.getItem(0).setIcon(R.drawable.ic_action_edit_dark);
                mIsBulkEditActive = true;
                mTripAdapterForRecyclerView.setBulkEdit(true);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the menu was not changed.
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item.getItemId() == R.id.menu_bulk_edit) {
                    DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_home, R.string.analytics_action_tap, "Bulk-Label-Trip-Complete", 0);
                    // The adapter receives the mode along with the bulk-edit click and handles the
                    // selected drives.
                    mTripAdapterForRecyclerView.bulkEditClicked(mode);
                    return true;
                }
                return false;
            }

            // Called when the user exits the action mode
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_triplist_exit_edit));
                // Finishing the mode by any path, including onPause, resets both the flag and the
                // adapter's selection mode.
                mIsBulkEditActive = false;
                mTripAdapterForRecyclerView.setBulkEdit(false);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes trips, labels and vehicles on every resume, not only on first display.
        loadVehicles();
    }

    private void loadVehicles() {

        mModel.getTripManager().pullTripList(Delay.OK, null);
        mModel.getTripManager().pullTripLabels(Delay.OK, null);
        // Drives stored locally are merged into TripManager's drives once loaded.
        mModel.getTripManager().loadTripList((TripList tripList) -> TripManager.Companion.get().merge(tripList.trips));

        // Uses a network pull when online and falls back to the locally stored linked vehicles
        // otherwise.
        if (mModel.isNetworkAvailable())
            mModel.getVehicleTagsManager().pullVehicles(Delay.NONE, null);
        else
            mModel.getVehicleTagsManager().loadLinkedVehicles();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case R.id.menu_bulk_edit:
                DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_home, R.string.analytics_action_tap, "Bulk-Label-Trip-Start", 0);
                onEditClick();
                return true;
            case R.id.menu_question:
                mActivity.showFragment("CategoryFragment", CategoryFragment.newInstance(3));
                break;
            case R.id.menu_filter_trips:
                onSortClick();
                break;
        }

        // True is returned for every item, including ones not matched above, so no unmatched item
        // is passed on to other handlers.
        return true;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The item is cached so toggleListViewVisibility can show or hide it later when the list
        // changes.
        mBulkEditIcon = menu.findItem(R.id.menu_bulk_edit);
        if (mBulkEditIcon != null && !mIsBulkEditButtonActive)
            mBulkEditIcon.setVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends bulk edit when the fragment leaves the foreground; finishing runs
        // onDestroyActionMode, which clears the flags.
        if (mActionMode != null)
            mActionMode.finish();
    }

    public void onItemClick(Drive drive, int position) {



        // A recording drive in the first row shows an explanation dialog instead of opening, but
        // only when the recording banner is enabled.
        if (position == 0 && getResources().getBoolean(R.bool.enable_trip_recording_banner) && drive.tripState == TripState.RECORDING) {
            SimpleDialogModel dialogModel = new SimpleDialogModel();
            dialogModel.title = getString(R.string.trip_recording_hint_title);
            dialogModel.message = getString(R.string.trip_recording_hint_body, getString(R.string.app_name),getString(R.string.app_name), mModel.getConfiguration().getMinBatteryLevelToStartTrip());
            dialogModel.positiveButton = getString(R.string.close);
            showSimpleDialog(dialogModel);
            return;

        } else {
            boolean weKuma = getResources().getBoolean(R.bool.is_taw_sa_nl);
            DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_home, R.string.analytics_action_tap, "Trip-List", 0);

            // The summary header row counts in analytics but opens nothing.
            if (drive.id.equals("PROCESSED_TRIP_SUMMARY_HEADER"))
                return;

            // With the weKuma flag on, a drive that fails the qualification check and is not
            // tag-only is refused with a "too short" message.
            if (!ProcessedTripSummaryUtil.isQualifiedTrip(drive) && !drive.tagOnly && weKuma) {
                SimpleDialogModel simpleDialogModel = new SimpleDialogModel();
                simpleDialogModel.message = getString(R.string.trip_too_short);
                simpleDialogModel.positiveButton = getString(R.string.ok);
                showSimpleDialog(simpleDialogModel);
                return;
            }

            // There is no return here, so a recording tag-only drive also reaches the tag-only
            // branch below and shows both dialogs.
            if (drive.tagOnly&&drive.tripState ==TripState.RECORDING) {
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_triplist_trip), -1);
                mActivity.showDialog(R.string.mapTripTagOnlyTitle, R.string.mapTripTagOnlyBody, true);
            }
            if (drive.tagOnly){
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_triplist_trip), -1);
                PhoneNotPresentDialog.Companion.newInstance().show(getChildFragmentManager(),"PhoneNotPresentDialog");
            } else {

                CLog.v(TAG, "Showing " + drive);
                DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle, getString(R.string.analytics_action_triplist_trip), 1);
                // Only drives that are not tag-only open the trip screen.
                mActivity.openTripActivity(drive);
            }
        }
    }

    /**
     * Shows the recording or labeling hint when it has not been shown yet.
     */
    public void fillHint() {
        // The recording hint takes priority; the labeling hint appears only when the recording
        // hint was already shown or is turned off.
        final Date showedRecordingDialogTime = preferencesHelper.getShowedRecordingDialogTime();
        final Date showedLabelDialogTime = preferencesHelper.getShowedLabelDialogTime();
        final TextView hintTitle = mFragmentView.findViewById(R.id.hint_title);
        final TextView hintMessage = mFragmentView.findViewById(R.id.hint_message);
        final TextView action = mFragmentView.findViewById(R.id.action);
        final TextView dismiss = mFragmentView.findViewById(R.id.dismiss);

        if (showedRecordingDialogTime == null && getResources().getBoolean(R.bool.showRecordingDialogHint)) {
            mHint.setVisibility(View.VISIBLE);
            hintTitle.setText(R.string.trip_recording_hint);
            hintMessage.setVisibility(View.GONE);
            action.setText(R.string.show_me);

            mHint.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_home, R.string.analytics_action_tap, "Trip-Record-Popup", 0);
                    if (showedRecordingDialogTime == null)
                        preferencesHelper.setShowedRecordingDialogTime();
                    mHint.setVisibility(View.GONE);
                    mActivity.showDialog(getString(R.string.trip_recording_hint_title), getString(R.string.trip_recording_hint_body
                            , getString(R.string.app_name),getString(R.string.app_name), mModel.getConfiguration().getMinBatteryLevelToStartTrip()), true, false);
                }
            });
            dismiss.setOnClickListener(v -> dismissRecordingHint(showedRecordingDialogTime, v));
        } else if (showedLabelDialogTime == null && getResources().getBoolean(R.bool.showLabelDialogHint)) {

            // show hint only for PRIMARY_DRIVER
            if (getResources().getBoolean(R.bool.hideLabelTripsHintForNotPrimary)) {
                // With the flag on, the labeling hint is shown only when the driver type contains
                // PRIMARY_DRIVER.
                if (!spService.getDriverType().contains("PRIMARY_DRIVER")) {
                    mHint.setVisibility(View.GONE);
                    return;
                }
            }

            mHint.setVisibility(View.VISIBLE);
            hintMessage.setVisibility(View.VISIBLE);
            hintTitle.setText(R.string.labeling_hint_title);
            hintMessage.setText(R.string.labeling_hint_message);
            action.setText(R.string.label_trips);

            dismiss.setOnClickListener(v -> dismissLabelHint(showedLabelDialogTime, v));

            // When the tutorial text resolves, the whole hint opens it as a web view; otherwise
            // only the action label starts bulk labeling.
            if (mMarketing.resolve("TRIP_LABELING_TUTORIAL_DESCRIPTION") != null) {
                // The web view is built now and kept for openLabelTutorialHint, which shows it on
                // tap.
                mHintWebView = mActivity.getWebView(mMarketing.resolve("TRIP_LABELING_TUTORIAL_DESCRIPTION").text);
                mHint.setOnClickListener(v -> openLabelTutorialHint(showedLabelDialogTime, v));
            } else {
                action.setOnClickListener(v -> startBulkLabelFromHint(showedLabelDialogTime, v));
            }
        } else {
            mHint.setVisibility(View.GONE);
        }
    }




    /**
     * The time is written only when none was stored, so the first showing's timestamp is kept. The
     * view argument exists to fit the click lambda.
     */
    void dismissRecordingHint(Date showedRecordingDialogTime, View view) {
        if (showedRecordingDialogTime == null)
            preferencesHelper.setShowedRecordingDialogTime();
        mHint.setVisibility(View.GONE);
    }

    public void dismissLabelHint(Date showedLabelDialogTime, View view) {
        if (showedLabelDialogTime == null)
            preferencesHelper.setShowedLabelDialogTime();
        mHint.setVisibility(View.GONE);
    }

    /**
     * Relies on mHintWebView having been built by fillHint before this listener was attached.
     */
    public void openLabelTutorialHint(Date showedLabelDialogTime, View view) {

        if (showedLabelDialogTime == null)
            preferencesHelper.setShowedLabelDialogTime();
        mHint.setVisibility(View.GONE);

        mActivity.showWebView(mHintWebView);
    }

    /**
     * After marking the hint as shown, it starts bulk edit through onEditClick, which does nothing
     * unless drives are listed.
     */
    void startBulkLabelFromHint(Date showedLabelDialogTime, View view) {

        if (showedLabelDialogTime == null)
            preferencesHelper.setShowedLabelDialogTime();
        mHint.setVisibility(View.GONE);

        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_home, R.string.analytics_action_tap, "Bulk-Label-Trip-Start", 0);

        onEditClick();
    }

    public void onTripListChanged(ArrayList<Drive> tripSummaryList) {
        // Callbacks that arrive before the views are bound, or after the fragment detaches, are
        // dropped.
        if (mLoadingView == null || getContext() == null) {
            return;
        }
        if (tripSummaryList.size() > 0) {

            // Requires the cached list to be non-null; updateAllDrives creates it before calling
            // here.
            this.tripSummaryList.clear();
            this.tripSummaryList.addAll(tripSummaryList);
            setData(tripSummaryList);
            toggleListViewVisibility(true);

            final Date showedRecoringHintTime = preferencesHelper.getShowedRecordingDialogTime();
            final Date showedLabelHintTime = preferencesHelper.getShowedLabelDialogTime();

            // For example, 5 drives with the last one completed and the label hint never shown
            // calls fillHint, while 2 drives always hides the hint.
            if (tripSummaryList.size() > USER_LABEL_HINT_MIN_TRIP_COUNT &&
                    tripSummaryList.get(tripSummaryList.size() - 1).tripStateIsCompleted()
                    && (showedRecoringHintTime == null || showedLabelHintTime == null)) {
                if (getResources().getBoolean(R.bool.disableTripListHint))
                    mHint.setVisibility(View.GONE);
                else
                    fillHint();
            } else {
                mHint.setVisibility(View.GONE);
            }

        } else {
            mHint.setVisibility(View.GONE);
            toggleListViewVisibility(false);
        }
    }

    /**
     * A null mHint means onActivityCreated has not bound the views yet, so nothing is changed.
     */
    public void showLoader() {
        if (mHint != null) {
            mHint.setVisibility(View.GONE);
            mRVTripList.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also enables or disables bulk edit, so an empty list hides the edit icon and makes
     * onEditClick do nothing.
     */
    public void toggleListViewVisibility(boolean loadData) {

        mLoadingView.setVisibility(View.GONE);
        mIsBulkEditButtonActive = loadData;

        if (mBulkEditIcon != null)
            mBulkEditIcon.setVisible(loadData);

        mRVTripList.setVisibility(loadData ? View.VISIBLE : View.GONE);
        mNoDataView.setVisibility(loadData ? View.GONE : View.VISIBLE);

    }

    @Subscribe
    public void onLeaveTripsEvent(TabFragment.LeaveTripsEvent event) {
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void updateAllDrives(ArrayList<Drive> drives) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Creates the cache here because onTripListChanged writes into it without a null check.
        if (tripSummaryList == null)
            tripSummaryList = new ArrayList<>();
        onTripListChanged(drives);
    }

    @Override
    public void updateDrivesFromPosition(int position, ArrayList<Drive> drives) {
    }

    @Override
    public void updateLastTrip(Drive drive) {

    }

    public void updateAddress(int position, Drive drive) {
        // Passing the drive as payload lets the adapter rebind just that row once its address
        // arrives.
        mTripAdapterForRecyclerView.notifyItemChanged(position, drive);
    }

    public void openVehicleDetailFragment(Vehicle vehicle) {
        mActivity.showFragment(VehicleDetailFragment.TAG,
                VehicleDetailFragment.newInstance(vehicle));
    }

    /**
     * Builds the radio list with "All vehicles" first and one button per linked vehicle, then
     * checks the stored choice. If no name matches, "All vehicles" stays checked.
     */
    public void onSortClick() {

        ContextThemeWrapper sortDialogTheme = new ContextThemeWrapper(getActivity(),
                R.style.AlertDialogTheme);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(sortDialogTheme);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.dialog_vehicle_type, null);

        FontUtils.getSansTypeface(sortDialogTheme);

        RadioGroup vehicleRadioGroup = convertView.findViewById(R.id.tripVehicleSortRadioGroup);
        List<Vehicle> mVehiclesLinked = mActivity.getVehicles();
        RadioButton allVehiclesRd = new RadioButton(sortDialogTheme);
        allVehiclesRd.setLayoutParams(getLayoutParams());
        allVehiclesRd.setText(getString(R.string.tripListAllVehicles));
        vehicleRadioGroup.addView(allVehiclesRd);

        ((RadioButton) vehicleRadioGroup.getChildAt(0)).setChecked(true);

        String selectedType = getVehicleType();

        // Offset for the "All vehicles" button at index 0, so vehicle i sits at child i + 1;
        // vehicle 2 is child 3.
        final int childcount = 1;
        if (mVehiclesLinked != null && mVehiclesLinked.size() > 0) {

            for (int i = 0; i < mVehiclesLinked.size(); i++) {
                final Vehicle vehType = mVehiclesLinked.get(i);
                String vehicleName = generateVehicleName(vehType);
                // The map is refreshed here so applySortSelection can turn the chosen label back
                // into a Vehicle.
                isVehiclesLinked.put(vehicleName, vehType);
                final RadioButton rdBtn = new RadioButton(sortDialogTheme);
                rdBtn.setText(vehicleName);
                rdBtn.setLayoutParams(getLayoutParams());
                vehicleRadioGroup.addView(rdBtn);

                // Names are compared as shown text, so two vehicles with the same make, model and
                // registration cannot be told apart.
                if (rdBtn.getText().equals(selectedType))
                    ((RadioButton) vehicleRadioGroup.getChildAt(i + childcount)).setChecked(true);
            }

        }

        /*
         * Settings the custom layout to the dialog
         */
        alertDialog.setView(convertView);
        /*
         * Setting the positive button and its click
         * listener
         */
        alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> applySortSelection(vehicleRadioGroup, dialog, which));
        /*
         * Setting the negative button
         */
        alertDialog.setNegativeButton(R.string.cancel, null);
        /*
         * Showing the alert dialog
         */
        alertDialog.create().show();

    }

    /**
     * The buttons are created without IDs, and RadioGroup assigns them IDs when they are added, so
     * the checked ID leads back to a child and its label.
     */
    void applySortSelection(RadioGroup vehicleRadioGroup, DialogInterface dialog, int which) {

        // get selected radio button from radioGroup
        int selectedId = vehicleRadioGroup.getCheckedRadioButtonId();
        // find the radiobutton by returned id
        RadioButton radioButton = vehicleRadioGroup.findViewById(selectedId);

        int index = vehicleRadioGroup.indexOfChild(radioButton);

        String s = ((RadioButton) vehicleRadioGroup.getChildAt(index)).getText().toString();
        Vehicle vehicle = isVehiclesLinked.get(s);

        // For example, "All vehicles" reloads with a null ID, and a vehicle with a tag link date
        // reloads by its short ID. A vehicle with no link date opens the tag-linking dialog
        // instead.
        if ((vehicle != null && vehicle.tagLinkDate != null) || s.equals(getString(R.string.tripListAllVehicles))) {
            updateTripsAfterSort(s, vehicle != null ? String.valueOf(vehicle.shortVehicleId) : null);
        } else {
            showLinkTagDialog(s);
        }
        dialog.dismiss();
    }
    public void showLinkTagDialog(String vehicleName){

       TagLinkingDialog.Companion
               .newInstance(vehicleName,isVehiclesLinked)
               .show(getChildFragmentManager(),"TagLinkingDialog");
    }


    /**
     * Each radio button wraps its content with 12-pixel top and bottom margins.
     */
    public RadioGroup.LayoutParams getLayoutParams() {
        RadioGroup.LayoutParams params =
                new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 12, 0, 12);
        return params;
    }

    /**
     * A make "M", model "X" and registration "R1" give "M X / R1", which is both the button label
     * and the map key.
     */
    public String generateVehicleName(Vehicle vehicle) {
        return String.format("%s %s / %s", vehicle.make, vehicle.model, vehicle.registration);
    }

    public void setVehicleType(String vehicleType) {
        SharedPreferences preferences = mActivity.getSharedPreferences();
        SharedPreferences.Editor sharedPreferenceEdit = preferences.edit();
        sharedPreferenceEdit.putString(PREF_VEHICLE_TYPE, vehicleType);
        // Written asynchronously with apply, and the value is read back by getVehicleType.
        sharedPreferenceEdit.apply();
    }

    public String getVehicleType() {
        SharedPreferences preferences = AppPrefs.get();
        // Defaults to the "all vehicles" label when nothing was stored.
        return preferences.getString(PREF_VEHICLE_TYPE, getString(R.string.tripListAllVehicles));
    }

    /**
     * Updates the sort label, toggles the no-trips view and replaces the adapter items. It then
     * requests addresses, whose callbacks go to the UI thread because they update rows, and
     * finally clears loading so scrolling can request the next page.
     */
    public void setData(List<Drive> tripList) {

        String type = getVehicleType();
        mSort.setText(type);
        if (tripList.isEmpty()) {
            mRVTripList.setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.tripListNoTrips).setVisibility(View.VISIBLE);
        } else {
            mFragmentView.findViewById(R.id.tripListNoTrips).setVisibility(View.GONE);
            mRVTripList.setVisibility(View.VISIBLE);
        }
        addTrips(tripList);
        tripManager.setAddresses(tripList, (position, drive) ->
                mActivity.runOnUiThread(() -> updateAddress(position, drive)));
        loading = false;
    }


}
