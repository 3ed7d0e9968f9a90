/*
 * Base screen for adding a vehicle. Subclasses supply the vehicle through getVehicle and may set
 * up their views in configureUI. A tap disables the button, shows a snackbar and asks the vehicle
 * tags manager to upsert. The result comes back as an UpsertVehicleResponse on the event bus,
 * which mSubscriber hears only between onResume and onPause. Success pops the back stack, and
 * failure shows an error and re-enables the button.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.CmtRuntimeException;
import com.talvario.sdk.types.UpsertVehicleResponse;
import com.talvario.sdk.types.Vehicle;
import com.google.android.material.snackbar.Snackbar;

import com.squareup.otto.Subscribe;

public class AddVehicleFragment extends DwFragment {
    public static String TAG = "AddVehicleFragment";

    /**
     * Registered on the bus in onResume and unregistered in onPause, so responses posted while
     * paused are not delivered.
     */
    private Subscriber mSubscriber;
    public Button mButton;
    ScrollView mScrollView;

    public static AddVehicleFragment newInstance() {
        return new AddVehicleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_add_vehicle;
        mTitleResId = R.string.menu_add_vehicle;
        mSubscriber = new Subscriber();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mScrollView = mFragmentView.findViewById(R.id.scroll);
        mButton = mFragmentView.findViewById(R.id.button);
        // Starts disabled; in this class only onUpsertVehicleFailure enables it again.
        mButton.setEnabled(false);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAdded()) {
                    return;
                }
                hideSoftKeyboard();
                Vehicle vehicle = getVehicle();
                CLog.i(TAG, "adding vehicle " + vehicle);

                // Disabled while the upsert is pending, so a second tap cannot send a duplicate
                // request.
                mButton.setEnabled(false);
                Snackbar.make(mFragmentView, R.string.adding_vehicle, Snackbar.LENGTH_LONG).show();
                mModel.getVehicleTagsManager().upsertVehicle(vehicle);
            }
        });
        configureUI();
    }

    public void configureUI() {

    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(mSubscriber);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(mSubscriber);
    }

    public Vehicle getVehicle() {
        // Throws unless a subclass overrides it, so the button only works from a subclass.
        throw new CmtRuntimeException("Must override getVehicle");
    }

    public class Subscriber {
        @Subscribe
        public void onUpsertVehicleResponse(UpsertVehicleResponse rsp) {
            // Ignores responses that arrive after the fragment has left its activity.
            if (!isAdded()) {
                return;
            }
            if (rsp.isSuccess) {
                onUpsertVehicleSuccess(rsp);
            } else {
                onUpsertVehicleFailure(rsp);
            }
        }
    }

    public void onUpsertVehicleSuccess(UpsertVehicleResponse rsp) {
        mActivity.popBackStack(false);
    }

    public void onUpsertVehicleFailure(UpsertVehicleResponse rsp) {
        Snackbar.make(mFragmentView, R.string.appserver_error_code_8, Snackbar.LENGTH_LONG).show();
        mButton.setEnabled(true);
    }
}
