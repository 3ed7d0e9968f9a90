/*
 * Lets the user choose a transportation mode for the set of trips passed in the arguments.
 * newInstance stores the ids, and onCreate reads them into mBulkEditTripIds. onActivityCreated
 * builds the list from resource arrays, and those arrays depend on the active drive detector. A
 * click calls setTripType. It applies the mode either through the drive API or through the model's
 * trip manager, depending on a boolean resource. It then refreshes drive info and navigates back.
 */
package com.talvario.drivewell.app;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.TripTypeAdapter;
import com.talvario.drivewell.util.TripManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.UserTransportationMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditTripFragment extends DwFragment {
    public static final String TAG             ="EditTripFragment";
    /**
     * Stays null when there are no arguments or no id array; setTripType then logs an error
     * instead of labelling.
     */
    protected Set<String> mBulkEditTripIds;
    public static final String TRIP_IDS      = "TRIP_IDS";

    public interface ITripTypeClickListener {
        void onTripTypeClicked(UserTransportationMode transportationMode);
    }
    public EditTripFragment() {
    }

    public static EditTripFragment newInstance(String[] drive_ids) {
        final Bundle args = new Bundle();
        args.putStringArray(TRIP_IDS, drive_ids);
        EditTripFragment fragment = new EditTripFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setAdapter() {
        String[] arr;
        TypedArray typedArray;
        List<UserTransportationMode> transModeIds = null;
        DriveDetectorType detectorType = mModel.getConfiguration().getActiveDriveDetector();
        boolean showHeader;

        // With the TAG detector only DRIVER and PASSENGER are offered, using the tag-only string
        // and icon arrays, and the header is hidden.
        if(detectorType != DriveDetectorType.TAG) {

            arr = getResources().getStringArray(R.array.user_transportation_modes);
            typedArray = getResources().obtainTypedArray(R.array.user_transportation_color_icons);
            // This order is passed to TripTypeAdapter next to the string and icon arrays read just
            // above.
            transModeIds = Arrays.asList(new UserTransportationMode[]{
                    UserTransportationMode.DRIVER,
                    UserTransportationMode.PASSENGER,
                    UserTransportationMode.TRAIN,
                    UserTransportationMode.MOTORCYCLE,
                    UserTransportationMode.BIKE,
                    UserTransportationMode.BUS,
                    UserTransportationMode.BOAT,
                    UserTransportationMode.PLANE,
                    UserTransportationMode.FOOT,
                    UserTransportationMode.OTHER,
                    UserTransportationMode.OTHER,

            });
            showHeader = true;

        } else {
            arr = getResources().getStringArray(R.array.user_transportation_modes_tag_only);
            typedArray = getResources().obtainTypedArray(R.array.user_transportation_color_icons_tag_only);
            transModeIds = Arrays.asList(new UserTransportationMode[]{
                    UserTransportationMode.DRIVER,
                    UserTransportationMode.PASSENGER,
            });
            showHeader = false;
        }

        TripTypeAdapter adapter = new TripTypeAdapter(requireContext(), Arrays.asList(arr), typedArray, transModeIds, showHeader, new ITripTypeClickListener() {
            @Override
            public void onTripTypeClicked(UserTransportationMode transportationMode) {
                setTripType(transportationMode);
            }
        });

        RecyclerView recyclerView = mFragmentView.findViewById(R.id.trans_mode_list);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
    }

    private void setTripType(UserTransportationMode transportationMode) {
        if(mBulkEditTripIds != null) {
            // The resource flag picks the backend. The drive API gets the enum name as text, for
            // example "DRIVER", while the trip manager gets the enum itself.
            boolean useDriveApi = getResources().getBoolean(R.bool.useDriveApiForLabels);
            if (useDriveApi) {
                TripManager.Companion.get().updateDrivesLabel(mBulkEditTripIds, transportationMode.name());
            } else {
                getModel().getTripManager().setUserTransportationMode(mBulkEditTripIds, transportationMode);
            }
        }
        else {
            CLog.e(TAG, "mBulkEditTripIds was null, please resolve this issue");
        }
        // The refresh runs in either branch, and onBackPressed then closes this screen.
        TripManager.Companion.get().updateDriveInfo(mBulkEditTripIds);
        mActivity.onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAdapter();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_edit_trip_type;
        mTitleResId = R.string.dialog_trip_edit_title;

        Bundle bundle = getArguments();
        if(bundle != null) {
            String[] drive_ids = bundle.getStringArray(TRIP_IDS);
            if (drive_ids != null) {
                // The set drops repeated ids, so ["a","b","a"] becomes two trips.
                mBulkEditTripIds = new HashSet<>(Arrays.asList(drive_ids));
            }
        }
    }
}
