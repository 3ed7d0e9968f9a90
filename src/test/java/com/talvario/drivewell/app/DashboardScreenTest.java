package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.RunningApp.await;
import static com.talvario.drivewell.app.RunningApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.sdk.CmtService;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.util.Sp;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.DataEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class DashboardScreenTest {

    @After
    public void signOut() {
        RunningApp.signOut();
    }

    @Test
    public void dashboardShowsItsCardsAndAcceptsThenIgnoresFriendRequests() throws Exception {
        StandInServer.start();
        SdkEndpoints.addAccount("email", "amy@example.com", "Amy", "Ant");
        SdkEndpoints.addAccount("email", "bob@example.com", "Bob", "Bee");
        invite("1", "amy@example.com", "Amy Ant");
        drive("9301", 5, 70, 25);
        drive("9302", 3, 84, 34);
        DwApp app = RunningApp.signedIn("dana@example.com");

        DashboardFragment dashboard = await(() -> (DashboardFragment) app.getSupportFragmentManager()
                .findFragmentByTag("TabFragment").getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DashboardFragment && f.isResumed()).findFirst().orElse(null));
        LinearLayout cards = dashboard.getView().findViewById(R.id.dashboard_container);
        assertTrue(cards.getChildCount() > 0);
        assertEquals(View.VISIBLE, dashboard.getView().findViewById(R.id.latest_trip_title).getVisibility());
        // The release build's dashboard menu holds no debug items.
        RoboMenu menu = new RoboMenu(app);
        dashboard.onCreateOptionsMenu(menu, app.getMenuInflater());
        assertNull(menu.findItem(R.id.menu_manual_record));
        // The server's summary of the two scored drives, and the latest of them.
        View view = dashboard.getView();
        await(() -> "77".contentEquals(((TextView) view.findViewById(R.id.speedoScoreTextView)).getText()));
        assertEquals("2", ((TextView) view.findViewById(R.id.scored_trips_value)).getText().toString());
        assertEquals("59", ((TextView) view.findViewById(R.id.scored_distance_value)).getText().toString());
        await(() -> view.findViewById(R.id.trip_container).getVisibility() == View.VISIBLE);

        answer(app, "Amy Ant", DialogInterface.BUTTON_POSITIVE);
        await(() -> StandInServer.table(DataEndpoints.FRIENDS).get("dana@example.com") != null);
        assertTrue(StandInServer.table(DataEndpoints.FRIEND_INVITES).isEmpty());
        assertEquals(Collections.singleton("amy@example.com"), StandInServer.table(DataEndpoints.FRIENDS).get("dana@example.com"));

        invite("2", "bob@example.com", "Bob Bee");
        app.showFragment("DashboardFragment", DashboardFragment.Companion.newInstance());
        answer(app, "Bob Bee", DialogInterface.BUTTON_NEGATIVE);
        // A dashboard opened again shows the summary kept from the last pull, which the new pull does not change.
        View again = app.getSupportFragmentManager().findFragmentByTag("DashboardFragment").getView();
        assertEquals("77", ((TextView) again.findViewById(R.id.speedoScoreTextView)).getText().toString());
        await(() -> StandInServer.table(DataEndpoints.FRIEND_INVITES).isEmpty());
        assertFalse(((Set<?>) StandInServer.table(DataEndpoints.FRIENDS).get("dana@example.com")).contains("bob@example.com"));
    }

    @Test
    public void tagUserWithoutTagsOrTripsIsToldToLinkThem() throws Exception {
        StandInServer.start();
        DwApp app = RunningApp.signedIn("tess@example.com");
        // A tag driver (the server's configuration names the drive detector) whose one vehicle has no tag.
        app.getModel().getConfiguration().setActiveDriveDetector(DriveDetectorType.TAG);
        app.showFragment("DashboardFragment", DashboardFragment.Companion.newInstance());
        await(() -> {
            DashboardFragment shown = (DashboardFragment) app.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
            return shown != null && shown.isResumed()
                    && shown.getView().findViewById(R.id.dashLinkingRequiredTextView).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aManualDriveStartsAndStopsOnTheManualRecordScreen() throws Exception {
        StandInServer.start();
        DwApp app = RunningApp.signedIn("mia@example.com");
        // A developer who allowed test trips, with the recording service running.
        Sp.get().edit().putBoolean("allow_developers_to_start_trips_for_testing", true).commit();
        ServiceController<DwService> service = Robolectric.buildService(DwService.class).create().startCommand(0, 1);
        try {
            app.showFragment("ManualRecordFragment");
            ManualRecordFragment manual = await(() -> shown(app) instanceof ManualRecordFragment && shown(app).isResumed()
                    ? (ManualRecordFragment) shown(app) : null);
            await(() -> manual.mMethod == DriveStartStopMethod.MANUAL);
            View button = manual.getView().findViewById(R.id.startStopButton);
            button.performClick();
            await(() -> CmtService.getStartMethod() == DriveStartStopMethod.MANUAL);
            await(() -> manual.mRecordingLevel == RecordingLevel.HIGH);
            button.performClick();
            await(() -> !CmtService.isInDrive());
        } finally {
            service.destroy();
        }
    }

    /** A drive of dana's, as the server holds it for the SDK's drive list and for the data API. */
    private static void drive(String id, int hoursAgo, int score, int km) {
        OffsetDateTime at = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).minusHours(hoursAgo);
        String start = at.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        String end = at.plusMinutes(30).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        String trip = "\"hide\":false,\"score\":" + score + ",\"star_rating\":4.0,\"distance_mapmatched_km\":" + km
                + ",\"start\":{\"ts\":\"" + start + "\"},\"end\":{\"ts\":\"" + end + "\"}";
        StandInServer.table("trips").put(id, JsonParser.parseString("{\"drive_id\":\"" + id + "\",\"user\":\"dana@example.com\","
                + "\"processing_sequence\":" + id + ",\"trip_state\":\"complete\",\"tag_only\":false,\"tz\":\"UTC\"," + trip + "}"));
        StandInServer.table("api_v1:drives").put(id, JsonParser.parseString("{\"id\":" + id + ",\"vehicle_id\":1,\"drive_start\":\"" + start
                + "\"," + trip + ",\"_links\":{\"self\":\"/api/v1/drives/" + id + "/\",\"detail\":\"/api/v1/drives/" + id + "/\"}}"));
    }

    private static void invite(String id, String from, String fromName) {
        JsonObject invitation = new JsonObject();
        invitation.addProperty("from", from);
        invitation.addProperty("from_name", fromName);
        invitation.addProperty("from_email", from);
        invitation.addProperty("to", "dana@example.com");
        invitation.addProperty("invite_date", "2026-12-01T10:00:00Z");
        invitation.addProperty("secret", "secret-" + id);
        StandInServer.table(DataEndpoints.FRIEND_INVITES).put(id, invitation);
    }

    /** Waits for the dashboard's friend-request dialog naming the sender and presses one of its buttons. */
    private static void answer(DwApp app, String fromName, int button) throws InterruptedException {
        String title = app.getString(R.string.dashFriendRequestTitle);
        AlertDialog dialog = await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString()) ? d : null;
        });
        assertTrue(shadowOf(dialog).getMessage().toString().contains(fromName));
        dialog.getButton(button).performClick();
        await(() -> !dialog.isShowing());
    }
}
