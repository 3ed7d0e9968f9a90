/*
 * Runs the screen where a driver links a sensor tag to a vehicle. onResume registers this fragment
 * with the vehicle tags manager through beginLinkingTag, and onPause ends that session with
 * finishLinkingTag. The manager then calls back here. onTagLinkingConfirm asks the user to accept
 * the detected tag or scan again. onTagLinkingComplete either opens the success screen or first
 * posts the tag to the associate endpoint with RxJava. onTagLinkingFailed turns each error into a
 * dialog, checking connectivity for some of them. Every dialog button either starts a new linking
 * session or leaves for the vehicles or query screen.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.DialogClickListener;
import com.talvario.drivewell.api.request.VehicleRequest;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.VehicleTagLinkingError;
import com.talvario.sdk.types.VehicleTagLinkingListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class LinkTagScanFragment extends DwFragment implements VehicleTagLinkingListener {

    protected static final String ARG_VEHICLE_ID = "vehicle_id";

    protected static final String ARG_VEHICLE_REF = "vehicle_id_text";

    private static final int MAX_COUNT = 2;
    /**
     * Counts linking attempts: onCreate resets it to 1, and each Try again tap in
     * showTryAgainCancelDialog adds one.
     */
    protected int count = 1;
    public static String TAG = "LinkTagScanFragment";
    /**
     * Holds the in-flight associate request so onDestroyView can dispose of it; a late response
     * then cannot navigate or report errors once the view is gone.
     */
    private Disposable linkBarcodeDisposable;
    /**
     * Read from the arguments in onCreate; newInstance stores the vehicle id as decimal text, so
     * id 42 becomes "42".
     */
    private String vehicleRef;

    public LinkTagScanFragment() {
        // Required empty public constructor
    }

    /**
     * Casts the host activity to DwApp and navigates by a literal fragment tag, where
     * showVehiclesFragment uses mActivity with a TAG constant.
     */
    public void showHaveQueryFragment() {
        ((DwApp)getActivity()).showFragment("HaveQueryFragment");
    }
    public void showVehiclesFragment() {
        mActivity.showFragment(VehiclesFragment.TAG);
    }

    /**
     * Ignores both dialog arguments and only opens the query screen.
     */
    public static void onQueryCancelClick(LinkTagScanFragment linkTagScanFragment, DialogInterface dialogInterface,
                                          int i) {
        linkTagScanFragment.showHaveQueryFragment();
    }

    /**
     * Dismisses the dialog first, then returns to the vehicle list.
     */
    public static void onFailureDialogClick(LinkTagScanFragment linkTagScanFragment, DialogInterface dialogInterface,
                                            int i) {
        dialogInterface.dismiss();
        linkTagScanFragment.showVehiclesFragment();
    }

    public static void dismissContinueDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Ends the linking session before leaving, so the manager stops calling back into this
     * fragment.
     */
    public static void onTryAgainCancelClick(LinkTagScanFragment linkTagScanFragment, DialogInterface dialogInterface,
                                             int i) {
        linkTagScanFragment.mModel.getVehicleTagsManager().finishLinkingTag();
        linkTagScanFragment.showVehiclesFragment();
    }

    /**
     * Offline notice with a single Continue button. Because it is not cancelable, back or outside
     * taps do not close it, and the button is the only way out.
     */
    private void showContinueDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.tagLinkFailedNoConnectivity));
        builder.setMessage(getString(R.string.tagLinkFailedNoConnectivityMessage));
        builder.setPositiveButton(getString(R.string.tagLinkFailedContinue), new DialogClickListener(3));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Try again bumps the attempt counter and calls beginLinkingTag directly, which registers this
     * fragment again for the same vehicle. Cancel is routed through LinkTagDialogClickListener.
     */
    public void showTryAgainCancelDialog(final java.lang.String title, final java.lang.String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.tagLinkFailedTryAgain), (dialog, which) -> {
            count++;
            mModel.getVehicleTagsManager().beginLinkingTag(LinkTagScanFragment.this, getVehicleId());
        });
        builder.setNegativeButton(R.string.cancel, new LinkTagDialogClickListener(this,0));
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * The positive button is routed through DialogClickDispatcher. Cancel ends the linking session
     * and returns to the vehicle list, matching onTryAgainCancelClick.
     */
    public void showQueryCancelDialog(final java.lang.String title, final java.lang.String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.tagLinkFailedLogQuery), new DialogClickDispatcher(1, this));
        builder.setNegativeButton(R.string.tagLinkFailedCancel, (dialogInterface, i) -> {
            mModel.getVehicleTagsManager().finishLinkingTag();
            showVehiclesFragment();
        });
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * Sends the scanned tag and vehicleRef to the associate endpoint. vehicleRef is null when the
     * arguments have no ARG_VEHICLE_REF; newInstance sets it to the vehicle id as text.
     */
    private void linkVehicleThroughVD(java.lang.String cmTagID) {
        // The token and app user id are only used for the two logRequest calls below; the request
        // itself carries just the tag and vehicleRef.
        String id = spService.getToken();
        String b2cId = spService.getAppUserId();
        String path = getString(R.string.associate);
        VehicleRequest vdAssociate = new VehicleRequest(cmTagID, vehicleRef);
        // Observable schedulers determine the thread that the Observable
        // will run on and which thread the Subscribers will receive the
        // items on
        Observable<BaseResponse> se = vitalityDriveApiService.associate(vdAssociate, path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // A non-null response opens the success screen and then logs the call with no error. A
        // failure is handed to handleError with the throwable and logged with it, leaving this
        // screen in place.
        linkBarcodeDisposable = se
                .subscribe(baseResp-> {
                    if (baseResp != null) {
                        mActivity.showFragment(LinkTagSuccessFragment.TAG);
                        logRequest(b2cId, id, path, null, vdAssociate.toString());
                    }
                }, t -> {
                    t.printStackTrace();
                    handleError(null, t, true);
                    logRequest(b2cId, id, path, t, vdAssociate.toString());
                });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param vehicleID id of the vehicle to link a tag to.
     * @return A new instance of fragment LinkTagScanFragment.
     */
    public static LinkTagScanFragment newInstance(long vehicleID) {
        // Stores the id twice: as a long read by getVehicleId, and as text that onCreate copies
        // into vehicleRef.
        LinkTagScanFragment fragment = new LinkTagScanFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_VEHICLE_ID, vehicleID);
        args.putString(ARG_VEHICLE_REF, String.valueOf(vehicleID));
        fragment.setArguments(args);
        CLog.v(TAG, "LinkTagScanFragment newInstance");
        return fragment;
    }

    /**
     * Needs the arguments bundle from newInstance; a bundle without the key yields 0.
     */
    public long getVehicleId() {
        return getArguments().getLong(ARG_VEHICLE_ID);
    }
    /**
     * Counts the device as online only when an active network exists and is connected; with no
     * active network, such as in airplane mode, it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)  mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts from the built-in GIF address and switches to the marketing material URL only
        // when one resolves with non-empty text. Glide then loads whichever address won into the
        // image view.
        ImageView gifImage = (ImageView) mFragmentView.findViewById(R.id.tag_button_press);
        String url = "https://assets.example/tag_activation.gif";
        MarketingMaterial resolved = mMarketing.resolve("TAG_ACTIVATION_GIF_LINK");
        if (resolved != null && !TextUtils.isEmpty(resolved.url)) {
            url = resolved.url;
        }
        Glide.with(requireContext()).load(url).into(gifImage);

        mFragmentView.findViewById(R.id.linking_tag_subtitle).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_link_tag_scan;
        mTitleResId = R.string.menu_linking_sensor;
        // Resetting here makes each new fragment instance start counting from 1. vehicleRef stays
        // null when there are no arguments.
        count = 1;
        if (getArguments() != null) {
            vehicleRef = getArguments().getString(ARG_VEHICLE_REF);;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (linkBarcodeDisposable != null) {
            linkBarcodeDisposable.dispose();
            linkBarcodeDisposable = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the fragment is registered as listener only while it is in the
        // foreground.
        mModel.getVehicleTagsManager().finishLinkingTag();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh linking session for the vehicle id from the arguments.
        mModel.getVehicleTagsManager().beginLinkingTag(this, getVehicleId());
    }

    @Override
    public void onTagLinkingComplete(long vehicleId, String tag) {
        CLog.d(TAG, "onTagLinkingComplete");
        // remove listener from VehicleTagsManager
        mModel.getVehicleTagsManager().finishLinkingTag();

        // when user scans barcode tag (if use_cmt_tag_linking_flow_and_associate_endpoint enable or
        // feature flag call_vd_tag_linking enable), will call Associate endpoint of VD to associate the sensor and vehicle.
        // otherwise, directly navigate to the LinkTagSuccessFragment
        if (getResources().getBoolean(R.bool.use_cmt_tag_linking_flow_and_associate_endpoint)
                || FirebaseRemoteConfig.getInstance()
                        .getBoolean("call_vd_tag_linking")) {
            // Navigation waits for the associate response instead of happening here.
            linkVehicleThroughVD(tag);
        } else {
            mActivity.showFragment(LinkTagSuccessFragment.TAG);
        }
    }

    @Override
    public void onTagLinkingConfirm(final String tag, final boolean colorSupported, boolean blinkSupported) {
        CLog.d(TAG, "onTagLinkingConfirm");

        // One listener serves both buttons and switches on the button id: positive confirms the
        // tag, negative rescans. Any other button id does nothing.
        DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
            switch (i)
            {
                case DialogInterface.BUTTON_POSITIVE:
                    mModel.getVehicleTagsManager().confirmLinkingTag();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    restartScanning();
                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.tagLinkDetectTitle);

        // A tag with neither color nor blink support gets a plain confirm or not-mine prompt.
        // Otherwise the manager is told which indications to show before the dialog appears, and
        // the message asks the user to look for them. Both messages put the tag into the string
        // with String.format.
        if (!colorSupported && !blinkSupported) {
            // typical, non-color, non-blink.
            builder.setMessage(String.format(getString(R.string.tagLinkConfirmRequest), tag));
            builder.setPositiveButton(R.string.tagLinkConfirm, listener);
            builder.setNegativeButton(R.string.tagLinkNotMine, listener);
        }
        else {
            // indicate unique color and/or blink
            mModel.getVehicleTagsManager().indicateLinkingTag(blinkSupported, colorSupported);

            builder.setMessage(String.format(getString(R.string.tagLinkBlink), tag));
            builder.setPositiveButton(R.string.tagLinkBlinkConfirmButton, listener);
            builder.setNegativeButton(R.string.tagLinkBlinkNegative, listener);

        }
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onTagLinkingFailed(final long vehicleId, final String tag, VehicleTagLinkingError error) {
        CLog.d(TAG, "onTagLinkingFailed");

        // remove listener from VehicleTagsManager
        mModel.getVehicleTagsManager().finishLinkingTag();

        // Not-found and unknown server errors check connectivity first: offline shows the Continue
        // dialog, online shows a query/cancel dialog with text for that error. A missing network
        // connection always shows the Continue dialog. The already-linked, read/write and
        // indication errors go straight to query/cancel.
        switch (error) {
            case SCANNING_ERROR_NO_TAGS_FOUND:
            case SCANNING_ERROR_TAG_NOT_FOUND: {
                //USR present online/offline dialog
                if (!isOnline()) {
                    showContinueDialog();
                } else {
                    showQueryCancelDialog(getString(R.string.tagLinkFailedTagNotFound), getString(R.string.tagLinkedFailedTagNotFoundMessage));
                }
                break;
            }
            case SERVER_ERROR_UNKNOWN: {
                //USR present online/offline dialog
                if (!isOnline()) {
                    showContinueDialog();
                } else {
                    showQueryCancelDialog(getString(R.string.tagLinkFailedTagError), getString(R.string.tagLinkedFailedTagErrorMessage));
                }
                break;
            }
            case SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE: {
                //USR present offline dialog
                showContinueDialog();
                break;
            }
            case SERVER_ERROR_VEHICLE_ALREADY_LINKED: {
                showQueryCancelDialog(getString(R.string.tagLinkedFailedVehicleAlreadyInUse),
                        getString(R.string.tagLinkedFailedAlreadyInUseMessage));
                break;
            }
            case SERVER_ERROR_TAG_ALREADY_LINKED: {
                showQueryCancelDialog(getString(R.string.tagLinkedFailedAlreadyInUse),
                        getString(R.string.tagLinkFailedVehicleAlreadyInUse));
                break;
            }
            case ERROR_READ_FROM_TAG_FAILED:
            case ERROR_WRITE_TO_TAG_FAILED: {
                showQueryCancelDialog(getString(R.string.tagLinkFailedTagError),
                        getString(R.string.tagLinkedFailedTagErrorMessage));
                break;
            }
            case ERROR_UNSUPPORTED_INDICATION_MODE: {
                showQueryCancelDialog(getString(R.string.tagLinkedFailedError),
                        getString(R.string.tagLinkedFailedErrorMessage));
                break;
            }
            default:
                // Any error not listed above gets a generic failure dialog, with the error's
                // toString text inserted into the message.
                showFailureDialog(String.format(getString(R.string.tag_linking_error_unsupported), error.toString()));
                break;
        }
    }

    /**
     * Finishing before beginning drops the old listener registration before this fragment
     * registers again. The not-mine button calls this.
     */
    public void restartScanning() {

        // remove listener from VehicleTagsManager
        mModel.getVehicleTagsManager().finishLinkingTag();
        mModel.getVehicleTagsManager().beginLinkingTag(this, getVehicleId());
    }

    public void showFailureDialog(String message){

        // Ends the linking session before showing the dialog. The dialog is not cancelable, so OK,
        // handled by MoreDialogClickListener, is the only exit.
        mModel.getVehicleTagsManager().finishLinkingTag();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.tagLinkFailedTitle);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.OK, new MoreDialogClickListener(this,0));
        builder.setCancelable(false);
        builder.show();
    }
}
