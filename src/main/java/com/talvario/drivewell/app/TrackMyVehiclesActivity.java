package com.talvario.drivewell.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.android.gms.maps.model.Marker;
import com.talvario.drivewell.databinding.ActivityTrackMyVehiclesBinding;
import com.talvario.drivewell.databinding.TrackMyVehiclesItemBinding;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;

import java.util.ArrayList;

/**
 * Lists the account's vehicles with their make and model, registration and when their tag was
 * linked, pulled fresh from the server on open. A map marker titled with a vehicle's id selects
 * that vehicle's row.
 */
public class TrackMyVehiclesActivity extends AppModelActivity {
    public static final String TAG = "TrackMyVehiclesActivity";

    private ActivityTrackMyVehiclesBinding mBinding;
    private final ArrayList<Vehicle> mVehicles = new ArrayList<>();
    private ArrayAdapter<Vehicle> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTrackMyVehiclesBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setSupportActionBar(mBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mAdapter = new ArrayAdapter<Vehicle>(this, 0, mVehicles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TrackMyVehiclesItemBinding item = convertView == null
                        ? TrackMyVehiclesItemBinding.inflate(getLayoutInflater(), parent, false)
                        : TrackMyVehiclesItemBinding.bind(convertView);
                Vehicle vehicle = getItem(position);
                item.makeModelTextView.setText(TextUtils.isEmpty(vehicle.nickname)
                        ? vehicle.make + " " + vehicle.model : vehicle.nickname);
                item.registrationNumberTextView.setText(vehicle.registration);
                item.lastUpdateTextView.setText(vehicle.tagLinkDate == null ? ""
                        : DateFormat.getDateFormat(getContext()).format(vehicle.tagLinkDate));
                item.trackMyVehicleProgress.setVisibility(View.GONE);
                return item.getRoot();
            }
        };
        mBinding.trackMyVehiclesListView.setAdapter(mAdapter);
        mBinding.trackMyVehiclesListView.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
        loadVehicles();
    }

    private void loadVehicles() {
        mBinding.trackMyVehiclesLoading.setVisibility(View.VISIBLE);
        getModel().getVehicleTagsManager().pullVehicles(Delay.NONE, new QueuedNetworkCallback<Vehicles>() {
            @Override
            public void post(Vehicles vehicles) {
                mBinding.trackMyVehiclesLoading.setVisibility(View.GONE);
                mVehicles.clear();
                if (vehicles != null && vehicles.vehicles != null) {
                    mVehicles.addAll(vehicles.vehicles);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void enqueued() {
            }

            @Override
            public void skipped() {
                mBinding.trackMyVehiclesLoading.setVisibility(View.GONE);
            }

            @Override
            public void deauthorized(Vehicles vehicles) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The map's marker click: selects the vehicle whose id is the marker's title. */
    public static boolean handleMarkerClick(TrackMyVehiclesActivity activity, Marker marker) {
        for (int i = 0; i < activity.mVehicles.size(); i++) {
            if (activity.mVehicles.get(i).vehicleId != null && activity.mVehicles.get(i).vehicleId.equals(marker.getTitle())) {
                activity.mBinding.trackMyVehiclesListView.setItemChecked(i, true);
                activity.mBinding.trackMyVehiclesListView.smoothScrollToPosition(i);
                return true;
            }
        }
        return false;
    }
}
