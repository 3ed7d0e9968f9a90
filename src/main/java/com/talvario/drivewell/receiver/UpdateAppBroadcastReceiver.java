/*
 * Reacts only to the package-replaced broadcast by raising an "app updated" flag in two places:
 * the "DW_prefs" shared preferences and SPService.
 */
package com.talvario.drivewell.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talvario.drivewell.api.SPService;

public class UpdateAppBroadcastReceiver extends BroadcastReceiver {
    public static final String APP_WAS_UPDATED = "APP_WAS_UPDATED";
    @Override
    public void onReceive(Context context, Intent intent) {
        // SPService is fetched for every broadcast this receiver gets, even ones the action check
        // below ignores.
        SPService spService =SPService.getSPService(context);
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            SharedPreferences.Editor settings = context.getApplicationContext().getSharedPreferences("DW_prefs", Context.MODE_PRIVATE).edit();
            settings.putBoolean(APP_WAS_UPDATED, true);
            // apply() writes the flag asynchronously, so onReceive does not wait on disk before
            // returning.
            settings.apply();
            spService.setAppUpdated(true);
        }
    }
}
