package com.talvario.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothDeviceImpl;
import com.talvario.sdk.types.ServiceNotificationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the push actions, the tag linking and the warnings rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void aPushedCommandNamesTheActionOtherwiseTheCollapseKeyAndOnlyKnownActionsAreTaken() {
        RemoteMessage command = new RemoteMessage.Builder("s").setCollapseKey("NEW_RESULTS")
                .addData("cmt_command", "{\"name\":\"fetch_config\"}").build();
        assertEquals("fetch_config", PushMessageIntentServiceKt.getRemoteAction(command).getName());
        RemoteMessage newResults = new RemoteMessage.Builder("s").setCollapseKey("NEW_RESULTS").build();
        assertEquals("NEW_RESULTS", PushMessageIntentServiceKt.getRemoteAction(newResults).getName());
        assertNull(PushMessageIntentServiceKt.getRemoteAction(new RemoteMessage.Builder("s").addData("cmt_command", "{}").build()));
        assertNull(PushMessageIntentServiceKt.getRemoteAction(new RemoteMessage.Builder("s").addData("target_view", "LEADS").build()));

        // NEW_RESULTS is no command: the service goes on to show it as a notification
        RemoteActionDispatcher dispatcher = new RemoteActionDispatcher(new DefaultCoreEnv(ApplicationProvider.getApplicationContext()));
        assertFalse(dispatcher.processAction(PushMessageIntentServiceKt.getRemoteAction(newResults)));
    }

    private static byte[] advertisement(byte[] uuid) {
        byte[] record = new byte[30];
        System.arraycopy(new byte[] {0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15}, 0, record, 0, 9);
        System.arraycopy(uuid, 0, record, 9, 16);
        return record;
    }

    @Test
    public void theLinkingScanTakesOnlyTagAdvertisementsAndFlagsATagNotYetActivated() {
        VehicleTagLinker.BeaconMatcher matcher = new VehicleTagLinker.BeaconMatcher(
                Collections.<Short>emptyList(), false, new VehicleTagLinker.TagReasonTracker());
        CmtBluetoothDevice device = new CmtBluetoothDeviceImpl(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:11:44"));

        VehicleTagLinker.ScannedTag inactive = matcher.matchScan(device, -50, advertisement(TagConstants.INACTIVATE_UUID), false);
        assertEquals("aa:bb:cc:00:11:44", inactive.mac);
        assertTrue(inactive.isNewInactiveUuid);
        assertFalse(matcher.matchScan(device, -50, advertisement(TagConstants.DRIVEWELL_GENERIC_UUID), false).isNewInactiveUuid);
        assertFalse(matcher.matchScan(device, -50, advertisement(TagConstants.LINKME_UUID), false).isNewInactiveUuid);

        byte[] otherMaker = TagConstants.DRIVEWELL_GENERIC_UUID.clone();
        otherMaker[0] = 0x37;
        assertNull(matcher.matchScan(device, -50, advertisement(otherMaker), false));
        assertNull(matcher.matchScan(device, -50, new byte[24], false));
    }

    @Test
    public void aLocationWarningWaitsBehindItsPermissionWarningAndARepeatedFailureWaitsSixHours() {
        Application app = ApplicationProvider.getApplicationContext();
        WarningNotificationManager warnings = new WarningNotificationManager(new DefaultCoreEnv(app));
        warnings.show(ServiceNotificationType.GPS_PERMISSION, -1);
        warnings.show(ServiceNotificationType.GPS, -1);
        warnings.cancel(ServiceNotificationType.GPS_PERMISSION);
        warnings.show(ServiceNotificationType.GPS, -1);
        warnings.show(ServiceNotificationType.GPS_FAILURE, -1);
        warnings.show(ServiceNotificationType.GPS_FAILURE, -1);
        warnings.cancel(ServiceNotificationType.GPS_FAILURE);
        warnings.show(ServiceNotificationType.GPS_FAILURE, -1);

        List<String> sent = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.talvario.action.WARNING_NOTIFICATION".equals(i.getAction())) {
                sent.add((i.getBooleanExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_DISPLAY", false) ? "show " : "cancel ")
                        + i.getParcelableExtra("com.talvario.extra.EXTRA_WARNING_NOTIFICATION_TYPE"));
            }
        }
        assertEquals(Arrays.asList("show GPS_PERMISSION", "cancel GPS_PERMISSION", "show GPS",
                "show GPS_FAILURE", "cancel GPS_FAILURE", "show GPS_FAILURE"), sent);
    }
}
