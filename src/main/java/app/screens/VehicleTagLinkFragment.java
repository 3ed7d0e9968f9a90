/*
 * Links a scanned tag to a vehicle. Once the activity exists it pulls the vehicle list, takes the
 * first vehicle's short id and posts the inherited barcode to the associate endpoint. The request
 * runs on the io scheduler and delivers on the main thread; a non-null response opens
 * ResultFragment in its success form and records the rental sensor status LINKED. Tag-linking
 * callbacks close the tags manager's linking step and then either repeat the association or map
 * the error to a ResultFragment message. The loggedIn flag comes from the arguments that
 * LinkSensorScanFragment sets.
 */
package app.screens;

import android.os.Bundle;

import com.talvario.drivewell.api.request.VehicleRequest;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.app.DwDispatchHandler;
import com.talvario.drivewell.app.LoadingDetailsFragment;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleTagLinkingError;
import com.talvario.sdk.types.VehicleTagLinkingListener;
import com.talvario.sdk.types.Vehicles;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.LambdaObserver;

import za.co.vitalitydrive.avis.R;

public class VehicleTagLinkFragment extends LoadingDetailsFragment implements VehicleTagLinkingListener {

    public static final int NO_FLAG = 0;
    /**
     * Copy of IS_LOGGED_IN_PROCESS, true when the key is absent; it chooses the back target and is
     * passed to every result screen.
     */
    public boolean loggedIn;
    /**
     * Observer of the latest associate call, disposed in onDestroyView.
     */
    public LambdaObserver subscription;
    /**
     * Zero means no vehicle has been found yet; once the pull stores a short id, every later
     * onResume sends the association again.
     */
    public long linkedVehicleId = 0;

    public VehicleTagLinkFragment() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        mActivity.getToolbar().setNavigationIcon(null);

        // Skipped until the vehicle pull has stored an id, so resumes before then send nothing.
        if (linkedVehicleId != 0) {
            barcode.toLowerCase();
            associateVehicle();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final boolean onBackPressed() {
        // The logged-in flow goes back to LoginFragment, otherwise to TabFragment; returning true
        // marks the event as consumed.
        if (loggedIn) {
            mActivity.showFragment("LoginFragment");
        } else {
            mActivity.showFragment("TabFragment");
        }
        return true;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only post acts; enqueued, skipped and deauthorized are empty, so those outcomes leave
        // the screen as it is.
        mModel.getVehicleTagsManager().pullVehicles(Delay.OK, new QueuedNetworkCallback<Vehicles>() {
            @Override
            public void enqueued() {
            }

            @Override
            public void skipped() {
            }

            @Override
            public void post(Vehicles vehicles) {
                // A pull that answers after the user left this screen is dropped.
                if (!isAdded()) {
                    return;
                }
                // A null wrapper, a null list and an empty list all lead to the no-vehicles
                // result, with false as the second argument, as on every failure screen.
                if ((vehicles == null) || (vehicles.vehicles == null) || vehicles.vehicles.isEmpty()) {
                    mActivity.showFragment("ResultFragment",
                            LinkSensorHost.newInstance(getString(R.string.tagLinkedNoVehicles), false, loggedIn));
                    return;
                }
                // When several vehicles come back only the first is used; storing its
                // shortVehicleId also enables the repeat in onResume.
                Vehicle vehicle = vehicles.vehicles.get(0);
                linkedVehicleId = vehicle.shortVehicleId;
                getBarcode(VehicleTagLinkFragment.this).toLowerCase();
                associateVehicle();
            }

            @Override
            public void deauthorized(Vehicles vehicles) {
            }
        });
    }

    /**
     * Static accessor to the inherited barcode field, used from the anonymous callback.
     */
    public static String getBarcode(VehicleTagLinkFragment fragment) {
        return fragment.barcode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleResId = R.string.menu_scan_qr_code;

        // getArguments() must be non-null, as LinkSensorScanFragment ensures by setting BARCODE
        // and IS_LOGGED_IN_PROCESS; a missing key counts as logged in.
        loggedIn = getArguments().getBoolean("IS_LOGGED_IN_PROCESS", true);
    }

    @Override
    public final void onTagLinkingComplete(long vehicleId, String vehicleName) {
    }

    @Override
    public final void onTagLinkingConfirm(String vehicleName, boolean isAble, boolean isLinkedAlready) {
        // finishLinkingTag runs before the association starts; the name and both flags passed in
        // are not used.
        mModel.getVehicleTagsManager().finishLinkingTag();
        associateVehicle();
    }

    @Override
    public final void onTagLinkingFailed(long vehicle, String barcode, VehicleTagLinkingError error) {
        // Runs before the switch, so it happens for every error, including the default case.
        mModel.getVehicleTagsManager().finishLinkingTag();

        // Errors are grouped onto six message resources, and any other value falls to default,
        // which shows the enum's toString text. Every branch passes false as the second argument
        // and the loggedIn flag as the third.
        switch (error) {
            case SCANNING_ERROR_TAG_NOT_FOUND:
            case SCANNING_ERROR_NO_TAGS_FOUND:
                mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(getString(R.string.tagLinkedFailedTagNotFoundMessage), false,
                                loggedIn));
                break;
            case SERVER_ERROR_VEHICLE_ALREADY_LINKED:
                mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(getString(R.string.tagLinkedFailedAlreadyInUseMessage), false,
                                loggedIn));
                break;
            case SERVER_ERROR_TAG_ALREADY_LINKED:
                mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(getString(R.string.tagLinkFailedVehicleAlreadyInUse), false,
                                loggedIn));
                break;
            case SERVER_ERROR_UNKNOWN:
                mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(getString(R.string.tagLinkedFailedTagErrorMessage), false,
                                loggedIn));
                break;
            case SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE:
                mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(getString(R.string.tagLinkedNoConnection), false, loggedIn));
                break;
            case ERROR_UNSUPPORTED_INDICATION_MODE:
            case ERROR_WRITE_TO_TAG_FAILED:
            case ERROR_READ_FROM_TAG_FAILED:
                mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(getString(R.string.tagLinkedFailedErrorMessage), false, loggedIn));
                break;
            default:
                mActivity.showFragment("ResultFragment",
                        LinkSensorHost.newInstance(error.toString(), false, loggedIn));
                break;
        }
    }

    public final void associateVehicle() {
        // The VehicleRequest carries only this.barcode, and linkedVehicleId is not part of it; the
        // second argument is the associate string resource.
        io.reactivex.Observable<BaseResponse> request = vitalityDriveApiService.associate(new VehicleRequest(this.barcode),
                getString(R.string.associate)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.functions.Consumer<BaseResponse> onSuccess = baseResponse -> showLinkedResult(this, baseResponse);
        DwDispatchHandler onError = new DwDispatchHandler(7, this);
        // Completion and subscription are no-ops, so only the success consumer and
        // DwDispatchHandler react.
        io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable> onSubscribe = io.reactivex.internal.functions.Functions.emptyConsumer();
        LambdaObserver observer = new LambdaObserver<BaseResponse>(onSuccess, onError, onComplete, onSubscribe);
        request.subscribe(observer);
        // Stored so onDestroyView can dispose it; a later call replaces the field with its newer
        // observer.
        this.subscription = observer;
    }

    public static void showLinkedResult(VehicleTagLinkFragment vehicleTagLinkFragment, BaseResponse baseResponse) {

        // A null response is ignored, so neither the result screen nor the LINKED status appears.
        // A non-null one shows the success form with a null message and true as the second
        // argument, then writes the status.
        if (baseResponse != null) {
            vehicleTagLinkFragment.mActivity.showFragment("ResultFragment",
                    LinkSensorHost.newInstance(null, true, vehicleTagLinkFragment.loggedIn));
            vehicleTagLinkFragment.spService.setRentalSensorStatus("LINKED");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LambdaObserver observer = this.subscription;
        if (observer != null) {
            // Disposing stops a pending associate call from opening a result screen after the view
            // is gone.
            DisposableHelper.dispose(observer);
            this.subscription = null;
        }
    }
}
