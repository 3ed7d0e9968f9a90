package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.announcements.data.model.AnnouncementContent;
import com.talvario.drivewell.announcements.ui.view.AnnouncementDetailFragment;
import com.talvario.drivewell.announcements.ui.AnnouncementsFragment;
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity;
import com.talvario.drivewell.widgets.ImpactAlertCloseDialogFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.MoreScreensEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
// Its own sandbox: in the shared one (after TripScreensTest) DwApp's profile had no mobile number when the alert was sent.
// The package named reads no clock: an instrumented NotificationUtils stamped the impact with Robolectric's clock, not the app's.
@Config(application = DwApplication.class, instrumentedPackages = "com.talvario.drivewell.mock_api")
public class AlertScreensTest {

    @After
    public void signOut() {
        SignedInApp.signOut();
    }

    @Test
    public void anImpactIsNotifiedOnceAndReportedItsNotificationOpensTheAlertAndTheAnnouncementsOpen() throws Exception {
        StandInServer.start();
        SdkEndpoints.addAccount("email", "ida@example.com", "Ida", "Driver");
        ((JsonObject) StandInServer.table("users").get("ida@example.com")).addProperty("mobile", "0820000099");
        RunningApp.vehiclesOf("ida@example.com").put("5", JsonParser.parseString("{\"short_vehicle_id\":5,\"vehicle_id\":\"veh-5\",\"nickname\":\"Blue\"}"));
        DwApp app = SignedInApp.start("ida@example.com");

        Intent impact = new Intent("com.talvario.action.ACTION_IMPACT_DETECTED").putExtra("com.talvario.extra.EXTRA_IMPACT_JSON",
                "{\"id\":77,\"intensity\":1,\"user_id\":1001,\"vehicle_id\":5,\"tag_mac_address\":\"C0:FF:EE:00:00:01\","
                        + "\"crash_datetime\":\"2026-12-14T10:00:00Z\",\"crash_location\":{\"lat\":-33.9,\"lon\":18.4}}");
        LocalBroadcastManager.getInstance(app).sendBroadcast(impact);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(245) != null);
        // Left unanswered, the alert is reported with the driver's number.
        await(() -> StandInServer.table(MoreScreensEndpoints.IMPACT_ALERTS).containsKey("77"));
        JsonObject alert = (JsonObject) StandInServer.table(MoreScreensEndpoints.IMPACT_ALERTS).get("77");
        assertEquals("0820000099", alert.get("cellNumber").getAsString());
        assertEquals("C0:FF:EE:00:00:01", alert.get("tagMacAddress").getAsString());
        // Tapped, the notification opens the live alert on the impact's vehicle; cancel closes it.
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(245).contentIntent).getSavedIntent();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app, tapped);
        await(() -> app.getSupportFragmentManager().findFragmentByTag("ImpactAlertDialogFragment") != null
                && SignedInApp.shows(app.getSupportFragmentManager().findFragmentByTag("ImpactAlertDialogFragment").getView(), "Blue"));
        Fragment live = app.getSupportFragmentManager().findFragmentByTag("ImpactAlertDialogFragment");
        live.getView().findViewById(R.id.cancel).performClick();
        await(() -> !live.isAdded());
        // The same impact again is not notified or reported a second time.
        notifications.cancelAll();
        int reports = StandInServer.receivedAt("/insure-app-inbound-integration/").size();
        LocalBroadcastManager.getInstance(app).sendBroadcast(impact);
        await(() -> true);
        assertEquals(null, shadowOf(notifications).getNotification(245));
        assertEquals(reports, StandInServer.receivedAt("/insure-app-inbound-integration/").size());

        AnnouncementsFragment announcements = (AnnouncementsFragment) SignedInApp.open(app, "AnnouncementsFragment");
        RecyclerView list = announcements.getView().findViewById(R.id.announcement_recyclerview);
        await(() -> list.getChildCount() == 1 && SignedInApp.shows(list, "Welcome to DriveWell"));
        list.getChildAt(0).findViewById(R.id.learnMoreButton).performClick();
        await(() -> SignedInApp.shown(app) instanceof AnnouncementDetailFragment
                && SignedInApp.shows(SignedInApp.shown(app).getView(), "Drive safely to earn points and rewards."));
        // An announcement whose button names the additional drivers opens their screens.
        app.showFragment("AnnouncementDetailFragment", AnnouncementDetailFragment.Companion.newInstance(new AnnouncementContent(2,
                "Add a driver", "Announcement", "Share your car.", "", "", "", "secondaryDriver", "Add a driver")));
        await(() -> SignedInApp.shows(SignedInApp.shown(app).getView(), "Share your car."));
        shadowOf(app).clearNextStartedActivities();
        SignedInApp.shown(app).getView().findViewById(R.id.actionButton).performClick();
        assertEquals(SecondaryDriverMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Tapped once the popup time is over, it opens the closing notice, which a turn of the screen keeps.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app, new Intent(tapped).putExtra("IMPACT_TIME", 0L));
        await(() -> app.getSupportFragmentManager().findFragmentByTag("ImpactAlertCloseDialogFragment.kt") != null);
        DwApp turned = SignedInApp.recreate(app);
        await(() -> turned.getSupportFragmentManager().findFragmentByTag("ImpactAlertCloseDialogFragment.kt") instanceof ImpactAlertCloseDialogFragment
                && SignedInApp.shows(turned.getSupportFragmentManager().findFragmentByTag("ImpactAlertCloseDialogFragment.kt").getView(),
                        turned.getString(R.string.impact_dialog_title)));
        // A turn of the screen keeps the live alert counting down from where it was; left unanswered, it reports the impact.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(turned, new Intent(tapped).putExtra("IMPACT_TIME", System.currentTimeMillis()));
        await(() -> turned.getSupportFragmentManager().findFragmentByTag("ImpactAlertDialogFragment") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        DwApp again = SignedInApp.recreate(turned);
        await(() -> again.getSupportFragmentManager().findFragmentByTag("ImpactAlertDialogFragment").getView() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        await(() -> StandInServer.receivedAt("/insure-app-inbound-integration/").size() > reports);
    }
}
