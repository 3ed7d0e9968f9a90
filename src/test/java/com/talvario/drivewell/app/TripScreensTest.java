package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.RunningApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.adapters.TripAdapterForRecyclerView;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.ui.EditTripActivity;
import com.talvario.sdk.types.UserTransportationMode;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.SdkEndpoints;
import standin.server.StandInServer;
import standin.server.TripLabelEndpoints;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class TripScreensTest {

    @After
    public void signOut() {
        StandInServer.latency.clear();
        SignedInApp.signOut();
    }

    @Test
    public void tripListOpensTheTripWhoseLabelAndTransportModeReachTheServer() throws Exception {
        StandInServer.start();
        String start = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).minusHours(2).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        StandInServer.table("api_v1:drives").put("9201", JsonParser.parseString("{\"id\":9201,\"vehicle_id\":1,\"drive_start\":\"" + start
                + "\",\"hide\":false,\"start\":{\"ts\":\"" + start + "\"},\"end\":{\"ts\":\"" + start + "\"},\"star_rating\":4.0,\"distance_mapmatched_km\":12.5"
                + ",\"_links\":{\"self\":\"/api/v1/drives/9201/\",\"detail\":\"/api/v1/drives/9201/\"}}"));
        DwApp app = RunningApp.signedIn("tina@example.com");
        app.showFragment(TripListFragment.TAG);
        TripListFragment list = tripList(app);
        RecyclerView rows = list.getView().findViewById(R.id.rvTripList);
        await(() -> rows.getAdapter().getItemCount() > 0);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(TripDetailActivity.class.getName(), opened.getComponent().getClassName());

        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, opened).setup().get();
        shadowOf(detail).clickMenuItem(R.id.menu_bulk_edit);
        AlertDialog labels = (AlertDialog) await(ShadowDialog::getLatestDialog);
        ((RadioButton) labels.findViewById(R.id.tripBusinessRadioBusiness)).performClick();
        ((EditText) labels.findViewById(R.id.tripBusinessNoteEditText)).setText("Client visit");
        labels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        detail.findViewById(R.id.classification_fab).performClick();
        Dialog modes = await(() -> ShadowDialog.getLatestDialog() != labels ? ShadowDialog.getLatestDialog() : null);
        GridView grid = modes.findViewById(R.id.trans_mode_grid);
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));

        // Kept by the SDK and pushed to the app server's set_drive_labels by its task scheduler.
        JsonObject label = await(() -> {
            JsonObject l = (JsonObject) TripLabelEndpoints.labelsOf("tina@example.com").get("9201");
            return l != null && l.has("user_transportation_mode") && "PASSENGER".equals(l.get("user_transportation_mode").getAsString()) ? l : null;
        });
        assertTrue(label.get("business").getAsBoolean());
        assertEquals("Client visit", label.get("business_note").getAsString());
    }

    @Test
    public void aTagUserPicksTheTransportModeFromTheListAndTheDetail() throws Exception {
        StandInServer.start();
        SdkEndpoints.addAccount("email", "tad@example.com", "Tad", "Tag");
        ((JsonObject) StandInServer.table("users").get("tad@example.com")).addProperty("tag_user", true);
        RunningApp.vehiclesOf("tad@example.com").put("2", JsonParser.parseString("{\"short_vehicle_id\":2,\"vehicle_id\":\"veh-tad\",\"make\":\"Kia\"}"));
        String start = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).minusHours(3).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        StandInServer.table("api_v1:drives").put("9202", JsonParser.parseString("{\"id\":9202,\"vehicle_id\":2,\"drive_start\":\"" + start
                + "\",\"hide\":false,\"start\":{\"ts\":\"" + start + "\"},\"end\":{\"ts\":\"" + start + "\"},\"star_rating\":4.0,\"distance_mapmatched_km\":3.5"
                + ",\"_links\":{\"self\":\"/api/v1/drives/9202/\",\"detail\":\"/api/v1/drives/9202/\"}}"));
        // The app server's record of the same drive, processed.
        StandInServer.table("trips").put("9202", JsonParser.parseString("{\"drive_id\":\"9202\",\"user\":\"tad@example.com\",\"processing_sequence\":1,"
                + "\"trip_state\":\"complete\",\"hide\":false,\"tag_only\":false,\"tz\":\"UTC\",\"start\":{\"ts\":\"" + start + "\"},\"end\":{\"ts\":\"" + start + "\"}}"));
        DwApp app = SignedInApp.start("tad@example.com");
        app.showFragment(TripListFragment.TAG);
        TripListFragment list = tripList(app);
        RecyclerView rows = list.getView().findViewById(R.id.rvTripList);
        TripAdapterForRecyclerView trips = (TripAdapterForRecyclerView) await(rows::getAdapter);
        int at = await(() -> trips.getItems().stream().filter(d -> "9202".equals(d.id)).map(trips.getItems()::indexOf).findFirst().orElse(null));
        await(() -> rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.driveLabelImageView).hasOnClickListeners());
        rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.driveLabelImageView).performClick();
        EditTripFragment edit = await(() -> RunningApp.shown(app) instanceof EditTripFragment && RunningApp.shown(app).isResumed() ? (EditTripFragment) RunningApp.shown(app) : null);
        RecyclerView modes = edit.getView().findViewById(R.id.trans_mode_list);
        await(() -> modes.getChildCount() == 2);
        modes.getChildAt(1).performClick();
        await(() -> app.getModel().getTripManager().getDriveLabel("9202") != null
                && app.getModel().getTripManager().getDriveLabel("9202").userTransportationMode == UserTransportationMode.PASSENGER);

        // Back on the trip list, which the edit screen replaced.
        TripListFragment back = tripList(app);
        RecyclerView again = back.getView().findViewById(R.id.rvTripList);
        await(() -> again.findViewHolderForAdapterPosition(at)).itemView.performClick();
        Intent opened = await(() -> shadowOf(app).getNextStartedActivity());
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, opened).setup().get();
        detail.findViewById(R.id.classification_fab).performClick();
        Intent editing = await(() -> shadowOf(detail).getNextStartedActivity());
        EditTripActivity activity = Robolectric.buildActivity(EditTripActivity.class, editing).setup().get();
        RecyclerView activityModes = activity.findViewById(R.id.trans_mode_list);
        await(() -> activityModes.getChildCount() == 2);
        activityModes.getChildAt(0).performClick();
        await(() -> app.getModel().getTripManager().getDriveLabel("9202").userTransportationMode == UserTransportationMode.DRIVER);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUserWithTwoVehiclesSeesEachWeeksDrivesOnceAndInOrder() throws Exception {
        StandInServer.start();
        List<String> newestFirst = new ArrayList<>();
        for (int week = 0; week < 3; week++) {
            for (int vehicle = 3; vehicle <= 4; vehicle++) {
                RunningApp.vehiclesOf("tess@example.com").put("" + vehicle, JsonParser.parseString("{\"short_vehicle_id\":" + vehicle + ",\"vehicle_id\":\"veh-tess-" + vehicle + "\"}"));
                String id = "93" + week + vehicle, start = OffsetDateTime.now().withNano(0).minusWeeks(week).minusSeconds(vehicle).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                StandInServer.table("api_v1:drives").put(id, JsonParser.parseString("{\"id\":" + id + ",\"vehicle_id\":" + vehicle + ",\"drive_start\":\"" + start
                        + "\",\"hide\":false,\"start\":{\"ts\":\"" + start + "\"},\"end\":{\"ts\":\"" + start + "\"},\"_links\":{\"self\":\"/api/v1/drives/" + id + "/\"}}"));
                newestFirst.add(id);
            }
        }
        // The data API's drives answer as slowly as on a phone, where the loads that start at sign-in overlap.
        StandInServer.latency.put("/api/v1/drives/", 200L);
        DwApp app = SignedInApp.start("tess@example.com");
        app.showFragment(TripListFragment.TAG);
        RecyclerView rows = tripList(app).getView().findViewById(R.id.rvTripList);
        TripAdapterForRecyclerView trips = (TripAdapterForRecyclerView) await(rows::getAdapter);
        Supplier<List<String>> shown = () -> trips.getItems().stream().map(d -> d.id).collect(Collectors.toList());
        List<String> first = await(() -> shown.get().size() >= 4 ? shown.get() : null);
        assertEquals(newestFirst.subList(0, first.size()), first);
        // Paging on to the end of the list.
        List<String> all = await(() -> {
            rows.scrollBy(0, 10000);
            return shown.get().size() >= 6 ? shown.get() : null;
        });
        assertEquals(newestFirst, all);
    }

    @Test
    public void theArrowsShowTheNewerAndOlderTrip() throws Exception {
        StandInServer.start();
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0);
        for (int i = 1; i <= 2; i++) {
            String id = "940" + i, start = now.minusHours(4 - i).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            String times = "\"start\":{\"ts\":\"" + start + "\"},\"end\":{\"ts\":\"" + now.minusHours(4 - i).plusMinutes(10).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    + "\"},\"distance_mapmatched_km\":5.0,\"hide\":false";
            StandInServer.table("api_v1:drives").put(id, JsonParser.parseString("{\"id\":" + id + ",\"vehicle_id\":1,\"drive_start\":\"" + start + "\"," + times
                    + ",\"_links\":{\"self\":\"/api/v1/drives/" + id + "/\"}}"));
            StandInServer.table("trips").put(id, JsonParser.parseString("{\"drive_id\":\"" + id + "\",\"user\":\"trey@example.com\",\"processing_sequence\":" + i
                    + ",\"trip_state\":\"complete\",\"tag_only\":false,\"tz\":\"UTC\",\"score\":80," + times + "}"));
        }
        DwApp app = RunningApp.signedIn("trey@example.com");
        app.showFragment(TripListFragment.TAG);
        RecyclerView rows = tripList(app).getView().findViewById(R.id.rvTripList);
        TripAdapterForRecyclerView trips = (TripAdapterForRecyclerView) await(rows::getAdapter);
        await(() -> trips.getItems().size() == 2);
        await(() -> rows.findViewHolderForAdapterPosition(0)).itemView.performClick();
        Intent opened = await(() -> shadowOf(app).getNextStartedActivity());
        TripDetailActivity detail = Robolectric.buildActivity(TripDetailActivity.class, opened).setup().get();
        await(() -> detail.tripList != null && detail.tripList.trips.size() == 2);
        String newer = "" + detail.getSupportActionBar().getTitle();
        detail.findViewById(R.id.mapNavigationRight).performClick();
        assertEquals("9401", detail.mDrive.id);
        assertNotEquals(newer, "" + detail.getSupportActionBar().getTitle());
        detail.findViewById(R.id.mapNavigationLeft).performClick();
        assertEquals(newer, "" + detail.getSupportActionBar().getTitle());
    }

    /** The signed-in tabs' trip list, once it is resumed. */
    private static TripListFragment tripList(DwApp app) throws InterruptedException {
        return await(() -> (TripListFragment) app.getSupportFragmentManager()
                .findFragmentByTag("TabFragment").getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TripListFragment && f.isResumed()).findFirst().orElse(null));
    }
}
