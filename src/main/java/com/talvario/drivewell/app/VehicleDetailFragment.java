/*
 * Shows one vehicle passed in as a Parcelable argument, with each text row hidden when its value
 * is null or empty. Tag details come from TagStatusManager, looked up by the vehicle's tag MAC
 * address. With no summary, the tag section is hidden and the button reads as a link action. The
 * button and the action bar title both use a description made from make and model, falling back to
 * registration and then nickname. onCreate must build the date formatter before onActivityCreated
 * uses it, and onActivityCreated must read the vehicle before onResume builds the title.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.TagStatusManager;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.types.Vehicle;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class VehicleDetailFragment extends DwFragment {

    static final String ARG_VEHICLE = "vehicle";
    public static String TAG = "VehicleDetailFragment";
    Vehicle vehicle;
    private DateFormat mDateTimeFormatter;

    /**
     * Levels 21 to 100 use the good string, 0 to 20 the poor string, and anything else the unknown
     * string; each is formatted with the level, e.g. 15 gives the poor text.
     */
    private String getBatteryLevel(int batteryLevel) {
        int resourceId = R.string.tag_detail_battery_value_unknown;
        if (batteryLevel > 20 && batteryLevel <= 100) {
            resourceId = R.string.tag_detail_battery_value_good;
        } else if (batteryLevel <= 20 && batteryLevel >= 0) {
            resourceId = R.string.tag_detail_battery_value_poor;
        }
        return String.format(getString(resourceId), batteryLevel);
    }

    /**
     * Joins make and model with a space, e.g. "Ford Focus". Registration is used only when both
     * are missing, and nickname only when registration is also missing or empty. The result goes
     * to the activity together with the short vehicle id.
     */
    void onLinkButtonClicked(View v) {
        StringBuilder description = new StringBuilder();

        if (vehicle.make != null) {
            description.append(vehicle.make);
        }

        if (vehicle.model != null) {
            if (description.length() > 0) {
                description.append(" ");
            }
            description.append(vehicle.model);
        }

        if (description.length() == 0 && vehicle.registration != null && !vehicle.registration.isEmpty()) {
            description.append(vehicle.registration);
        }

        if (description.length() == 0 && vehicle.nickname != null && !vehicle.nickname.isEmpty()) {
            description.append(vehicle.nickname);
        }

        mActivity.linkButtonWasClicked(vehicle.shortVehicleId, description.toString());
    }

    public static VehicleDetailFragment newInstance(Vehicle vehicle) {
        VehicleDetailFragment f = new VehicleDetailFragment();
        CLog.v(TAG, "VehicleDetailFragment newInstance");
        // Supply the vehicle as an argument.
        Bundle args = new Bundle();
        args.putParcelable(ARG_VEHICLE, vehicle);
        f.setArguments(args);
        return f;
    }

    private void setRow(View row, int titleResId, String body) {
        // Null or empty values hide the whole row rather than showing a blank body.
        if (body == null || body.isEmpty()) {
            row.setVisibility(View.GONE);
        } else {
            ((TextView) row.findViewById(R.id.title)).setText(titleResId);
            ((TextView) row.findViewById(R.id.body)).setText(body);
            row.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        vehicle = args.getParcelable(ARG_VEHICLE);

        setRow(mFragmentView.findViewById(R.id.registration), R.string.vehicle_detail_registration, vehicle.registration);
        setRow(mFragmentView.findViewById(R.id.nickname), R.string.vehicle_detail_nickname, vehicle.nickname);
        setRow(mFragmentView.findViewById(R.id.make), R.string.vehicle_detail_make, vehicle.make);
        setRow(mFragmentView.findViewById(R.id.model), R.string.vehicle_detail_model, vehicle.model);

        ViewGroup tagLayout = (ViewGroup) mFragmentView.findViewById(R.id.tagLayout);
        Button button = (Button) mFragmentView.findViewById(R.id.button);
        button.setOnClickListener(v -> onLinkButtonClicked(v));

        TagStatusManager manager = TagStatusManager.get(mActivity);
        // A null summary means the tag manager has no status for this vehicle's tag, which selects
        // the untagged layout below.
        TagSummary summary = manager.getTagSummary(vehicle.tagMacAddress);
        if (summary != null) {
            button.setText(R.string.vehicle_detail_button);
            setRow(mFragmentView.findViewById(R.id.mac), R.string.tag_detail_mac, summary.mac);

            int shortStrResId = R.string.tag_detail_connected;
            if (!summary.isConnected) {
                shortStrResId = R.string.tag_detail_not_connected;
            }
            setRow(mFragmentView.findViewById(R.id.status), R.string.tag_detail_status, getString(shortStrResId));

            // The last-connection timestamp is taken as epoch milliseconds and shown in the short
            // locale date-time style built in onCreate.
            setRow(mFragmentView.findViewById(R.id.last_connected), R.string.tag_detail_last_connected, mDateTimeFormatter.format(new Date(summary.lastConnectionTs)));
            setRow(mFragmentView.findViewById(R.id.version), R.string.tag_detail_version, summary.getVersion());
            setRow(mFragmentView.findViewById(R.id.battery), R.string.tag_detail_battery, getBatteryLevel(summary.batteryLevel));
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            button.setText(R.string.tagLinkVehicleLinkButton); // only used for untagged vehicles
            tagLayout.setVisibility(View.GONE);
        }

        // Vitality builds hide the button whether or not a tag summary exists.
        if (this.getResources().getBoolean(R.bool.isVitalityFlavor)) {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_vehicle_detail;
        mTitleResId = R.string.menu_vehicles;

        mDateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
    }

    @Override
    public void onResume() {
        super.onResume();

        StringBuilder description = new StringBuilder();

        if (vehicle.make != null) {
            description.append(vehicle.make);
        }

        if (vehicle.model != null) {
            if (description.length() > 0) {
                description.append(" ");
            }
            description.append(vehicle.model);
        }

        if (description.length() == 0 && vehicle.registration != null && !vehicle.registration.isEmpty()) {
            description.append(vehicle.registration);
        }

        if (description.length() == 0 && vehicle.nickname != null && !vehicle.nickname.isEmpty()) {
            description.append(vehicle.nickname);
        }

        // The title uses the same make, model, registration, nickname fallback as
        // onLinkButtonClicked, and may be empty when all four are missing.
        mActivity.setActionBarTitle(description.toString());
    }
}
