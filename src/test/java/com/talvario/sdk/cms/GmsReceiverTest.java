package com.talvario.sdk.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GmsReceiverTest {

    @Test
    public void locationUpdateFromPlayServicesReachesTheSdkLocationListeners() {
        Context context = ApplicationProvider.getApplicationContext();
        List<Location> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent.getParcelableExtra("location"));
            }
        }, new IntentFilter("com.talvario.action.ACTION_LOCATION_RECEIVED"));

        Location older = new Location("fused");
        older.setLatitude(51.0);
        Location newest = new Location("fused");
        newest.setLatitude(52.5);
        newest.setLongitude(13.4);
        // the intent Play services fills into the PendingIntent GmsProvider registers
        Intent update = new Intent("com.talvario.cmsx.action.ACTION_LOCATION")
                .setComponent(new ComponentName(context.getPackageName(), "com.talvario.sdk.cms.GmsReceiver"))
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(Arrays.asList(older, newest)));
        context.sendBroadcast(update);
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertNotNull(received.get(0));
        assertEquals(52.5, received.get(0).getLatitude(), 0.0);
    }
}
