package com.talvario.sdk;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import com.talvario.sdk.types.ServiceState;

/**
 * Keeps the service's state and shows it in the foreground notification the app builds.
 */
public abstract class CmtServiceListener {
    private static final String TAG = "CmtServiceListener";

    protected CmtService cmtService;
    private ServiceState serviceState;

    public CmtServiceListener(CmtService cmtService) {
        this.cmtService = cmtService;
    }

    public abstract Notification getNotification(ServiceState state);

    public abstract Notification getFleetNotification(ServiceState state);

    public abstract String getNotificationChannelDescription(Context context);

    public abstract String getNotificationChannelId(Context context);

    public abstract CharSequence getNotificationChannelName(Context context);

    public abstract int getNotificationId();

    public ServiceState getServiceState() {
        return serviceState;
    }

    public void onStateChanged(ServiceState newState) {
        CLog.v(TAG, "onStateChanged " + serviceState + " -> " + newState);
        serviceState = newState;
        Notification notification = AppConfiguration.getConfiguration(cmtService).isFleetUser()
                ? getFleetNotification(newState) : getNotification(newState);
        if (Build.VERSION.SDK_INT >= 29) {
            cmtService.startForeground(getNotificationId(), notification,
                    ForegroundServiceUtil.guessBestForegroundServiceTypes(cmtService));
        } else {
            cmtService.startForeground(getNotificationId(), notification);
        }
    }

    public void onDestroy() {
        cmtService.stopForeground(true);
    }
}
