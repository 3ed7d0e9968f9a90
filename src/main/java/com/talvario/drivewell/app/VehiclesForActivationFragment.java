/*
 * Shows the vehicles that still have no tag linked and opens the tag scan screen for the one the
 * user picks. onCreate sets layout and title, and onActivityCreated finds the views and builds one
 * of two adapters, chosen by a resource flag. onResume starts a vehicle load whose result arrives
 * through the Otto bus in onVehiclesChanged, which filters the vehicles, fills whichever adapter
 * is in use and switches the loading, list and empty-state views. The view fields are assigned in
 * onActivityCreated, so onResume and the bus handler rely on it having run first.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.drivewell.adapters.VehiclesDiAdapter;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;

import java.util.ArrayList;
import java.util.List;

import com.squareup.otto.Subscribe;

public class VehiclesForActivationFragment extends DwFragment {
    public static String TAG = "VehiclesForActivationFragment";
    private TextView mListEmpty;
    protected ListView mListView;
    protected RecyclerView mRecyclerView;
    private ProgressBar mLoading;
    protected VehiclesAdapter mAdapter;
    protected VehiclesDiAdapter mDiAdapter;
    /**
     * Set once in setAdapter from a resource boolean: true means the RecyclerView with mDiAdapter,
     * false the ListView with mAdapter. Only the matching adapter is created, so the other field
     * stays null.
     */
    private boolean useDiAdapter;

    private void launchLinkTagScan(Vehicle vehicle) {
        // Opens LinkTagScanFragment keyed by the vehicle's short id; private, so outside callers
        // reach it through handleRecyclerEdit.
        mActivity.showFragment(LinkTagScanFragment.TAG,
                LinkTagScanFragment.newInstance(vehicle.shortVehicleId));
    }

    /**
     * Opens the same screen as launchLinkTagScan; FragmentVehicleListener.onEdit reaches it
     * through handleListEdit.
     */
    void launchLinkTagScanFromList(Vehicle vehicle) {
        mActivity.showFragment(LinkTagScanFragment.TAG,
                LinkTagScanFragment.newInstance(vehicle.shortVehicleId));
    }

    public static VehiclesForActivationFragment newInstance() {
        CLog.v(TAG, "VehiclesForActivationFragment newInstance");
        VehiclesForActivationFragment f = new VehiclesForActivationFragment();

        return f;
    }

    /**
     * Static entry points let listener objects that hold this fragment call its private and
     * package-private launch methods.
     */
    public static void handleListEdit(VehiclesForActivationFragment fragment, Vehicle vehicle) {
        fragment.launchLinkTagScanFromList(vehicle);
    }

    public static void handleRecyclerEdit(VehiclesForActivationFragment fragment, Vehicle vehicle) {
        fragment.launchLinkTagScan(vehicle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListEmpty = (TextView) mFragmentView.findViewById(R.id.vehiclesList_empty);
        mListView = (ListView) mFragmentView.findViewById(R.id.vehiclesList);
        mRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.vehiclesRecyclerView);
        mLoading = (ProgressBar) mFragmentView.findViewById(R.id.loading);
        mListEmpty.setText(getString(R.string.vehicles_activation_no_data, getString(R.string.app_name)));
        // Must run after the list and recycler views are found above, because setAdapter installs
        // adapters on them.
        setAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_vehicles_for_activation;
        mTitleResId = R.string.menu_sensor_activation;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything but the spinner is hidden until onVehiclesChanged reports the result.
        mLoading.setVisibility(View.VISIBLE);
        mListEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

        // With network the vehicles are pulled at once with no delay; offline the manager loads
        // the linked vehicles instead.
        if (mModel.isNetworkAvailable()) {
            mModel.getVehicleTagsManager().pullVehicles(Delay.NONE, null);
        } else {
            mModel.getVehicleTagsManager().loadLinkedVehicles();
        }
    }

    @Subscribe
    public void onVehiclesChanged(Vehicles vehicles) {
        CLog.v(TAG, "onVehiclesChanged " + vehicles);
        // The spinner hides even on failure; a failed result then returns early and leaves list,
        // recycler and empty text hidden as onResume set them.
        mLoading.setVisibility(View.GONE);
        if (!vehicles.isSuccess) {
            return;
        }
        // Stays GONE unless at least one vehicle passes the filter below.
        int listVisibility = View.GONE;
        List<Vehicle> list = new ArrayList<Vehicle>();
        if (vehicles.vehicles != null && vehicles.vehicles.size() > 0) {
            // only vehicles without a linked tag can be activated
            for (Vehicle v : vehicles.vehicles) {
                // Example: of three vehicles where one has a tagMacAddress, two go into the list
                // and it becomes VISIBLE; if all three have one, the list stays empty and the
                // empty text shows.
                if (v.tagMacAddress == null) {
                    list.add(v);
                }
            }
            if (!list.isEmpty()) {
                if (useDiAdapter) {
                    mDiAdapter.setVehiclesList(list);
                } else {
                    // Clearing before addAll makes each bus event replace the rows instead of
                    // appending to them.
                    mAdapter.clear();
                    mAdapter.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                listVisibility = View.VISIBLE;
            }
        }
        // Only the view that matches the adapter in use may show; the other is forced GONE.
        if (useDiAdapter) {
            mListView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(listVisibility);
        } else {
            mListView.setVisibility(listVisibility);
            mRecyclerView.setVisibility(View.GONE);
        }

        // The empty text is the inverse of the list, so it also shows for a null or empty vehicle
        // list.
        int errorVisibility = (listVisibility == View.VISIBLE) ? View.GONE : View.VISIBLE;
        mListEmpty.setVisibility(errorVisibility);

    }

    public void setAdapter() {
        // Decides once which adapter and view pair the fragment uses for its whole life.
        useDiAdapter = getResources().getBoolean(R.bool.enable_di_vehicles_adapter);
        if (useDiAdapter) {
            mDiAdapter = new VehiclesDiAdapter(mActivity, new VehicleEditConsumer(this));
            mRecyclerView.setAdapter(mDiAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
            // Each branch shows its chosen view right away; onResume hides it again until data
            // arrives.
            mRecyclerView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mAdapter = new VehiclesAdapter(mActivity, new FragmentVehicleListener(this), false);
            mListView.setAdapter(mAdapter);
            mRecyclerView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }
}
