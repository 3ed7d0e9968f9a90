/*
 * Stand-in for the bug-report library's com.instabug.library.model.State (not served): the device
 * and app state attached to a report. State.Builder reads it from the device, the app and what
 * the app logged (InstabugLog).
 */
package com.instabug.library.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.instabug.library.logging.InstabugLog;
import com.instabug.library.util.DeviceStateProvider;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class State implements Serializable {
    private final ArrayList<StateItem> logsItems = new ArrayList<>();
    private String appPackageName;
    private String appVersion;
    private String batteryState;
    private int batteryLevel = -1;
    private String carrier;
    private final JSONArray consoleLog = new JSONArray();
    private String currentView;
    private String screenDensity;
    private String device;
    private boolean deviceRooted;
    private long duration;
    private String userEmail;
    private String instabugLog;
    private String locale;
    private long usedMemory;
    private long totalMemory;
    private String networkLogs;
    private String screenOrientation;
    private String os;
    private long reportedAt;
    private String screenSize;
    private String sdkVersion;
    private long usedStorage;
    private long totalStorage;
    private String userAttributes;
    private String userData;
    private final JSONArray userSteps = new JSONArray();
    private String visualUserSteps;
    private String wifiSSID;
    private boolean wifiEnable;

    public ArrayList<StateItem> getLogsItems() {
        return logsItems;
    }

    public String getAppPackageName() { return appPackageName; }
    public String getAppVersion() { return appVersion; }
    public String getBatteryState() { return batteryState; }
    public int getBatteryLevel() { return batteryLevel; }
    public String getCarrier() { return carrier; }
    public JSONArray getConsoleLog() { return consoleLog; }
    public String getCurrentView() { return currentView; }
    public String getScreenDensity() { return screenDensity; }
    public String getDevice() { return device; }
    public boolean isDeviceRooted() { return deviceRooted; }
    public long getDuration() { return duration; }
    public String getUserEmail() { return userEmail; }
    public String getInstabugLog() { return instabugLog; }
    public String getLocale() { return locale; }
    public long getUsedMemory() { return usedMemory; }
    public long getTotalMemory() { return totalMemory; }
    public String getNetworkLogs() { return networkLogs; }
    public String getScreenOrientation() { return screenOrientation; }
    public String getOS() { return os; }
    public long getReportedAt() { return reportedAt; }
    public String getScreenSize() { return screenSize; }
    public String getSdkVersion() { return sdkVersion; }
    public long getUsedStorage() { return usedStorage; }
    public long getTotalStorage() { return totalStorage; }
    public String getUserAttributes() { return userAttributes; }
    public String getUserData() { return userData; }
    public JSONArray getUserSteps() { return userSteps; }
    public String getVisualUserSteps() { return visualUserSteps; }
    public String getWifiSSID() { return wifiSSID; }
    public boolean isWifiEnable() { return wifiEnable; }

    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
    public void setUserData(String userData) { this.userData = userData; }
    public void setCurrentView(String currentView) { this.currentView = currentView; }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public State build(boolean withLogs) {
            State state = new State();
            state.appPackageName = context.getPackageName();
            state.appVersion = DeviceStateProvider.getAppVersion(context);
            state.carrier = DeviceStateProvider.getCarrier(context);
            state.device = Build.MANUFACTURER + " " + Build.MODEL;
            state.os = "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
            state.locale = Locale.getDefault().toString();
            state.sdkVersion = "stand-in";
            state.reportedAt = System.currentTimeMillis();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            state.screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
            state.screenDensity = String.valueOf(metrics.densityDpi);
            state.screenOrientation = context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait";
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(info);
                state.totalMemory = info.totalMem / (1024 * 1024);
                state.usedMemory = (info.totalMem - info.availMem) / (1024 * 1024);
            }
            state.totalStorage = DeviceStateProvider.getTotalStorage() / (1024 * 1024);
            state.wifiSSID = DeviceStateProvider.getWifiSSID(context);
            if (withLogs) {
                state.instabugLog = new JSONArray(InstabugLog.getLogs()).toString();
            }
            return state;
        }
    }

    public static class StateItem<V> implements Serializable {
        private String key;
        private V value;

        public StateItem() {
        }

        public StateItem(String key, V value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public StateItem<V> setKey(String key) {
            this.key = key;
            return this;
        }

        public V getValue() {
            return value;
        }

        public StateItem<V> setValue(V value) {
            this.value = value;
            return this;
        }
    }
}
