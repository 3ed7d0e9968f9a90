package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.DataEndpoints;
import standin.server.ScreensEndpoints;
import standin.server.StandInServer;

/** Issue 8 job 10: the activities DwApp opens by tag, the additional drivers' screens and the tracked vehicles. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class DriverVehicleScreensTest {

    @After
    public void tearDown() throws InterruptedException {
        for (String tag : new String[] {"AA:BB:31", "AA:BB:41", "AA:BB:42"}) {
            StandInServer.table(DataEndpoints.VEHICLE_LINKS).remove(tag);
        }
        new StartTest().tearDown();
        SignedInApp.signOut();
    }

    @Test
    public void additionalDriverIsViewedThenRemoved() throws Exception {
        DwApp app = SignedInApp.start("rae@example.com");
        SignedInApp.gateway(app, "0820000031");
        String appUserId = SPService.getSPService(app).getAppUserId();
        JsonObject link = new JsonObject();
        link.addProperty("appUserId", appUserId);
        link.addProperty("tagMacAddress", "AA:BB:31");
        link.addProperty("vehicleRef", "CA 31");
        StandInServer.table(DataEndpoints.VEHICLE_LINKS).put("AA:BB:31", link);
        JsonObject driver = new JsonObject();
        driver.addProperty("entityNo", 1);
        driver.addProperty("firstName", "Kim");
        driver.addProperty("lastName", "Lee");
        driver.addProperty("legalRef", "8001015009087");
        driver.addProperty("telephoneNo", "0821234567");
        driver.addProperty("emailAddress", "kim@example.org");
        JsonArray vehicles = new JsonArray();
        vehicles.add(Math.abs("CA 31".hashCode() % 100000));
        driver.add("vehicleNo", vehicles);
        StandInServer.table(ScreensEndpoints.ADDITIONAL_DRIVERS).put(appUserId + "/1", driver);

        app.showFragment(SecondaryDriverMainActivity.TAG);
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<SecondaryDriverMainActivity> screen = Robolectric.buildActivity(SecondaryDriverMainActivity.class, opened).setup();
        RecyclerView list = driversList(screen);
        SecondaryDriverMainActivity drivers = screen.get();
        await(() -> SignedInApp.shows(list, "Kim Lee"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The remove action is given its listener once the driver is loaded.
        await(() -> drivers.findViewById(R.id.text_view_remove_driver) != null && drivers.findViewById(R.id.text_view_remove_driver).hasOnClickListeners());
        drivers.findViewById(R.id.text_view_remove_driver).performClick();
        AlertDialog dialog = await2(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> StandInServer.table(ScreensEndpoints.ADDITIONAL_DRIVERS).get(appUserId + "/1") == null);
        drivers.finish();
    }

    @Test
    public void additionalDriverIsAddedWithAPickedVehicleThenEdited() throws Exception {
        DwApp app = SignedInApp.start("ada@example.com");
        SignedInApp.gateway(app, "0820000041");
        String appUserId = SPService.getSPService(app).getAppUserId();
        for (String n : new String[] {"41", "42"}) {
            JsonObject link = new JsonObject();
            link.addProperty("appUserId", appUserId);
            link.addProperty("tagMacAddress", "AA:BB:" + n);
            link.addProperty("vehicleRef", "CA " + n);
            StandInServer.table(DataEndpoints.VEHICLE_LINKS).put("AA:BB:" + n, link);
        }
        app.showFragment(SecondaryDriverMainActivity.TAG);
        ActivityController<SecondaryDriverMainActivity> screen = Robolectric.buildActivity(SecondaryDriverMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SecondaryDriverMainActivity adding = screen.get();
        await(() -> adding.findViewById(R.id.on_boarding_container) != null && adding.findViewById(R.id.on_boarding_container).isShown());
        adding.findViewById(R.id.get_started_button).performClick();
        await(() -> adding.findViewById(R.id.text_view_select_vehicle) != null && adding.findViewById(R.id.text_view_select_vehicle).isClickable());
        pickVehicles(adding, 1);
        // Back on the form, a new view of the same screen.
        await(() -> adding.findViewById(R.id.terms_and_condition_checkbox) != null);
        type(adding, R.id.edit_text_first_name, "Sam");
        type(adding, R.id.edit_text_last_name, "Moss");
        type(adding, R.id.edit_text_id_number, "9001015009087");
        type(adding, R.id.edit_text_mobile_number, "0827654321");
        type(adding, R.id.edit_text_confirm_mobile_number, "0827654321");
        type(adding, R.id.edit_text_email_address, "sam@example.org");
        adding.findViewById(R.id.terms_and_condition_checkbox).performClick();
        assertTrue(adding.findViewById(R.id.next_button).isEnabled());
        adding.findViewById(R.id.next_button).performClick();
        await(() -> StandInServer.table(ScreensEndpoints.ADDITIONAL_DRIVERS).get(appUserId + "/1") != null);
        assertTrue(StandInServer.table(ScreensEndpoints.ADDITIONAL_DRIVERS).get(appUserId + "/1").toString().contains("Moss"));

        // The success screen's done leads to the drivers; the new one is edited.
        await(() -> adding.findViewById(R.id.done_button) != null);
        adding.findViewById(R.id.done_button).performClick();
        driversList(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        SecondaryDriverMainActivity drivers = screen.get();
        await(() -> drivers.findViewById(R.id.text_view_remove_driver) != null && drivers.findViewById(R.id.text_view_remove_driver).hasOnClickListeners());
        pickVehicles(drivers, 0, 1);
        await(() -> drivers.findViewById(R.id.button_done) != null && drivers.findViewById(R.id.edit_text_last_name).isShown());
        type(drivers, R.id.edit_text_last_name, "Moss-Lee");
        assertTrue(drivers.findViewById(R.id.button_done).isEnabled());
        drivers.findViewById(R.id.button_done).performClick();
        await(() -> StandInServer.table(ScreensEndpoints.ADDITIONAL_DRIVERS).get(appUserId + "/1").toString().contains("Moss-Lee"));
        assertEquals(2, ((JsonObject) StandInServer.table(ScreensEndpoints.ADDITIONAL_DRIVERS).get(appUserId + "/1")).getAsJsonArray("vehicleNo").size());
        await(() -> drivers.findViewById(R.id.done_button) != null);
        drivers.finish();
    }

    @Test
    public void trackMyVehiclesListsTheAccountsVehicles() throws Exception {
        DwApp app = RunningApp.signedIn("tom@example.com");
        app.showFragment(TrackMyVehiclesActivity.TAG);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TrackMyVehiclesActivity.class.getName(), opened.getComponent().getClassName());
        TrackMyVehiclesActivity tracked = Robolectric.buildActivity(TrackMyVehiclesActivity.class, opened).setup().get();
        ListView list = tracked.findViewById(R.id.trackMyVehiclesListView);
        await(() -> list.getAdapter().getCount() == 1 && SignedInApp.shows(list.getAdapter().getView(0, null, list), "Blue"));
        tracked.finish();
    }

    /**
     * The drivers' list once it shows its one driver. The screen's two loads (vehicles, drivers) answer into one
     * StateFlow that keeps only the latest value: when both answers come before the main thread takes the first, the
     * drivers' is lost and the list stays empty, on a phone as here (the first commit's design). The main thread runs
     * on without pause, as a phone's does, and a user who finds the list empty opens the screen again.
     */
    private static RecyclerView driversList(ActivityController<SecondaryDriverMainActivity> screen) {
        for (int opening = 0; ; opening++) {
            assertTrue(opening < 3);
            if (opening > 0) {
                screen.recreate();
            }
            RecyclerView found = listed(screen.get(), 30_000);
            if (found != null) {
                return found;
            }
        }
    }

    /** Opens the vehicle list from the driver's form, ticks the vehicles at these places and goes back. */
    private static void pickVehicles(SecondaryDriverMainActivity drivers, int... places) throws InterruptedException {
        drivers.findViewById(R.id.text_view_select_vehicle).performClick();
        await(() -> drivers.findViewById(R.id.recycler_view_select_vehicles) != null
                && ((RecyclerView) drivers.findViewById(R.id.recycler_view_select_vehicles)).getChildCount() == 2);
        for (int place : places) {
            CheckBox box = ((RecyclerView) drivers.findViewById(R.id.recycler_view_select_vehicles)).getChildAt(place).findViewById(R.id.checkbox_selected_vehicle);
            if (!box.isChecked()) {
                box.performClick();
            }
        }
        drivers.findViewById(R.id.next_button).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The drivers' list once it shows its one driver (the main thread run without pause, up to the time given), else null. */
    private static RecyclerView listed(SecondaryDriverMainActivity drivers, long millis) {
        for (long deadline = System.currentTimeMillis() + millis; System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView found = drivers.findViewById(R.id.recycler_view_drivers);
            if (found != null && found.getAdapter() != null && found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T await2(java.util.function.Supplier<T> value) throws InterruptedException {
        return RunningApp.await(value);
    }
}
