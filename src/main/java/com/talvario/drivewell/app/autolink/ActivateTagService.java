/*
 * Runs one vehicle tag linking session as a foreground IntentService. onHandleIntent copies user,
 * vehicle and tag identifiers from the intent, shows an ongoing notification, starts linking
 * through the model's vehicle tags manager and then loops on its worker thread. The manager
 * answers through the listener methods; completion or a final error calls stopSelf, and onDestroy
 * sets serviceAlreadyStopped, which ends the loop. Errors appear in a second notification that
 * reopens the app with the same identifiers and with flags for the failure kind.
 */
package com.talvario.drivewell.app.autolink;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.api.VitalityDriveApiService;
import com.talvario.drivewell.api.request.VehicleRequest;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.VehicleTagLinkingError;
import com.talvario.sdk.types.VehicleTagLinkingListener;
import com.instabug.library.logging.InstabugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

public class ActivateTagService extends IntentService implements VehicleTagLinkingListener {
    public static final String ARG_SHORT_USER_ID = "short_user_id";
    public static final String ARG_SHORT_VEHICLE_ID = "short_vehicle_id";
    public static final String ARG_TAG_MAC_ADDRESS = "tag_mac_address";
    public static final String ARG_VEHICLE_ID = "vehicle_id";
    public static final String FROM_ACTIVATION_SERVICE = "from_activation_service";
    /**
     * 900000 ms is 15 minutes; the wait loop and the not-found retry check repeat this value as a
     * literal.
     */
    protected static final long MAX_ACTIVATION_TIME = 900000;
    /**
     * Separate ids let stopForeground(true) in onDestroy remove only the running notification
     * while the error notification stays.
     */
    private static final int NOTIFICATION_ID = 235;
    private static final int NOTIFICATION_WITH_ERROR_ID = 236;
    public static final String SERVICE_STILL_RUNNING = "service_still_running";
    public static final String TAG_ALREADY_IN_USE = "tag_already_in_use";
    public static final String TAG_NOT_FOUND = "tag_not_found";
    protected Model cmtModel;
    long shortUserID;
    long shortVehicleID;
    long startActivationTime;
    String tagMacAddress;
    String vehicleID;
    /**
     * Set only in onDestroy; the wait loop and the not-found branch read it to see that the
     * session is over.
     */
    boolean serviceAlreadyStopped = false;

    public ActivateTagService() {
        super("ActivateTagService");
    }

    /**
     * Used as the subscriber's callbacks. Each calls a handler that declares checked exceptions
     * and passes any throwable on unwrapped through rethrow, so no throws clause is needed.
     */
    public static void onLinkError(Throwable th) {
        try {
            linkErrorHandler(th);
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    public static void onLinkResponse(BaseResponse baseResponse) {
        try {
            linkResponseHandler(baseResponse);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Serves both the running and the error state: i is the title resource and str the text. z
     * makes the notification ongoing and not auto-cancelled, and z2 and z3 become the
     * tag-not-found and tag-already-in-use extras for the activity the tap opens.
     */
    private Notification getNotification(int i, String str, boolean z, boolean z2, boolean z3) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, used only when the channel is first
        // created.
        NotificationCompat.Builder notificationBuilder = getNotificationBuilder(DwApplication.getApplication(), "com.talvario.drivewell.app.autolink.CHANNEL_ID_FOREGROUND", 4);
        Intent intent = new Intent(this, getDwClass());
        intent.putExtra(FROM_ACTIVATION_SERVICE, true);
        intent.putExtra(SERVICE_STILL_RUNNING, true);
        intent.putExtra(ARG_SHORT_USER_ID, this.shortUserID);
        intent.putExtra("vehicle_id", this.vehicleID);
        intent.putExtra(ARG_SHORT_VEHICLE_ID, this.shortVehicleID);
        intent.putExtra(ARG_TAG_MAC_ADDRESS, this.tagMacAddress);
        intent.putExtra(TAG_NOT_FOUND, z2);
        intent.putExtra(TAG_ALREADY_IN_USE, z3);
        // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so an activity already on top receives
        // this intent. 134217728 below is PendingIntent.FLAG_UPDATE_CURRENT, so a reused pending
        // intent carries the new extras.
        intent.setFlags(536870912);
        notificationBuilder.setOngoing(z).setAutoCancel(!z).setSmallIcon(DwApplication.getApplication().getResources().getBoolean(R.bool.useMipmapIconInNotifications) ? R.mipmap.ic_launcher : R.drawable.noti_bar_lollipop).setContentTitle(getText(i)).setContentText(str).setContentIntent(PendingIntent.getActivity(this, 0, intent, 134217728));
        return notificationBuilder.build();
    }

    /**
     * Before API 26 there are no channels, so str and i are ignored.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context, String str, int i) {
        if (Build.VERSION.SDK_INT >= 26) {
            prepareChannel(context, str, i);
            return new NotificationCompat.Builder(context, str);
        }
        return new NotificationCompat.Builder(context);
    }

    private static void linkResponseHandler(BaseResponse baseResponse) throws Exception {
    }

    private static void linkErrorHandler(Throwable th) throws Exception {
    }

    /**
     * Sends the association request on the io scheduler and delivers the outcome on the main
     * thread to onLinkResponse or onLinkError; with no API service nothing is sent.
     */
    private void linkVehicleThroughVD(String str) {
        SPService.getSPService(DwApplication.getApplication());
        VitalityDriveApiService vitalityDriveApiService = VitalityDriveApi.getInstance().getVitalityDriveApiService();
        if (vitalityDriveApiService != null) {
            vitalityDriveApiService.associate(new VehicleRequest(str, this.vehicleID), getString(R.string.associate)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LambdaObserver<BaseResponse>(ActivateTagService::onLinkResponse, ActivateTagService::onLinkError, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        }
    }

    /**
     * Returns early when a channel with this id already exists, so only the first call sets its
     * name, importance and description.
     */
    @TargetApi(26)
    private static void prepareChannel(Context context, String str, int i) {
        String string = context.getString(R.string.app_name);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null || notificationManager.getNotificationChannel(str) != null) {
            return;
        }
        NotificationChannel notificationChannel = new NotificationChannel(str, string, i);
        notificationChannel.setDescription("Description");
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public Class<?> getDwClass() {
        return DwApp.class;
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // Removes the running notification; the flag set next lets the wait loop in onHandleIntent
        // return and the worker thread finish.
        stopForeground(true);
        this.serviceAlreadyStopped = true;
    }

    @Override // android.app.IntentService
    public void onHandleIntent(Intent intent) {
        this.cmtModel = ((DwApplication) getApplication()).getModel();
        // With a null intent the identifiers keep 0 and null, and linking still starts with them.
        if (intent != null) {
            this.shortUserID = intent.getLongExtra(ARG_SHORT_USER_ID, 0L);
            this.shortVehicleID = intent.getLongExtra(ARG_SHORT_VEHICLE_ID, 0L);
            this.vehicleID = intent.getStringExtra("vehicle_id");
            this.tagMacAddress = intent.getStringExtra(ARG_TAG_MAC_ADDRESS);
        }
        startForeground(NOTIFICATION_ID, getNotification(R.string.tag_activation_title, getText(R.string.tag_activation_running_message).toString(), true, false, false));
        this.startActivationTime = System.currentTimeMillis();
        // Passing this makes the service the listener, so results arrive through the onTagLinking
        // methods.
        this.cmtModel.getVehicleTagsManager().beginLinkingTag(this, Long.valueOf(this.shortVehicleID), this.tagMacAddress);
        // Keeps the worker thread alive until the service stops or the activation time runs out.
        while (!this.serviceAlreadyStopped && System.currentTimeMillis() - this.startActivationTime < 900000) {
        }
    }

    @Override // com.talvario.sdk.types.VehicleTagLinkingListener
    public void onTagLinkingComplete(long j, String str) {
        // stopSelf leads to onDestroy, which ends the wait loop.
        this.cmtModel.getVehicleTagsManager().finishLinkingTag();
        stopSelf();
    }

    @Override // com.talvario.sdk.types.VehicleTagLinkingListener
    public void onTagLinkingConfirm(String str, boolean z, boolean z2) {
        // Confirms every request, whatever the arguments carry.
        this.cmtModel.getVehicleTagsManager().confirmLinkingTag();
    }

    @Override // com.talvario.sdk.types.VehicleTagLinkingListener
    public void onTagLinkingFailed(long j, String str, VehicleTagLinkingError vehicleTagLinkingError) {
        // Not-found errors retry until 15 minutes from startActivationTime have passed or the
        // service stops. A failure at minute 10 restarts scanning; one at minute 15 posts the
        // not-found message with tag_not_found set and stops. Other errors post a message numbered
        // 1 to 7 by failure kind and stop, except an already linked tag, which uses its own text
        // and sets tag_already_in_use.
        this.cmtModel.getVehicleTagsManager().finishLinkingTag();
        switch (vehicleTagLinkingError) {
            case SCANNING_ERROR_TAG_NOT_FOUND:
            case SCANNING_ERROR_NO_TAGS_FOUND:
                if (System.currentTimeMillis() - this.startActivationTime >= 900000 || this.serviceAlreadyStopped) {
                    updateError(getString(R.string.tag_activation_not_found_message), true, false);
                    stopSelf();
                    return;
                }
                restartScanning();
                return;
            case SERVER_ERROR_UNKNOWN:
                updateError(getString(R.string.tag_activation_error_message, 1, getString(R.string.app_name)), false, false);
                stopSelf();
                return;
            case SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE:
                updateError(getString(R.string.tag_activation_error_message, 2, getString(R.string.app_name)), false, false);
                stopSelf();
                return;
            case SERVER_ERROR_VEHICLE_ALREADY_LINKED:
                updateError(getString(R.string.tag_activation_error_message, 3, getString(R.string.app_name)), false, false);
                stopSelf();
                return;
            case SERVER_ERROR_TAG_ALREADY_LINKED:
                updateError(getString(R.string.tag_activation_already_in_use), false, true);
                stopSelf();
                return;
            case ERROR_READ_FROM_TAG_FAILED:
                updateError(getString(R.string.tag_activation_error_message, 4, getString(R.string.app_name)), false, false);
                stopSelf();
                return;
            case ERROR_WRITE_TO_TAG_FAILED:
                updateError(getString(R.string.tag_activation_error_message, 5, getString(R.string.app_name)), false, false);
                stopSelf();
                return;
            case ERROR_UNSUPPORTED_INDICATION_MODE:
                updateError(getString(R.string.tag_activation_error_message, 6, getString(R.string.app_name)), false, false);
                stopSelf();
                return;
            default:
                updateError(getString(R.string.tag_activation_error_message, 7, getString(R.string.app_name)), false, false);
                stopSelf();
                return;
        }
    }

    /**
     * Ends the current session and begins a new one for the same vehicle id and tag address, with
     * this service still the listener.
     */
    public void restartScanning() {
        this.cmtModel.getVehicleTagsManager().finishLinkingTag();
        this.cmtModel.getVehicleTagsManager().beginLinkingTag(this, Long.valueOf(this.shortVehicleID), this.tagMacAddress);
    }

    /**
     * Posts under its own id and logs the message with the user, vehicle and tag identifiers;
     * without a notification manager only the log is written.
     */
    private void updateError(String str, boolean z, boolean z2) {
        Notification notification = getNotification(R.string.tag_activation_error_title, str, false, z, z2);
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_WITH_ERROR_ID, notification);
        }
        InstabugLog.d("Activate tag error\n{\"short_user_id\":\"" + this.shortUserID + "\", \"vehicle_id\":\"" + this.vehicleID + "\", \"tag_mac_address\":\"" + this.tagMacAddress + "\", \"message\":\"" + str + "}");
    }

    // Rethrows the throwable as it is, without wrapping checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets callers infer T as RuntimeException, so checked exceptions pass
        // without a throws clause. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
