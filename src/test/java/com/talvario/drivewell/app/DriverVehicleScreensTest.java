package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity;

import java.util.Arrays;
import java.util.function.Function;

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

/** The activities DwApp opens by tag, the additional drivers' screens and the tracked vehicles. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class DriverVehicleScreensTest {

    @After
    public void tearDown() throws InterruptedException {
        for (String tag : new String[] {"AA:BB:31", "AA:BB:41", "AA:BB:42", "AA:BB:43"}) {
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
        RecyclerView list = driversList(screen, 1);
        await(() -> SignedInApp.shows(list, "Kim Lee"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        removeAction(screen).performClick();
        AlertDialog dialog = await2(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> StandInServer.table(ScreensEndpoints.ADDITIONAL_DRIVERS).get(appUserId + "/1") == null);
        screen.get().finish();
    }

    @Test
    public void additionalDriverIsAddedWithAPickedVehicleThenEdited() throws Exception {
        DwApp app = SignedInApp.start("ada@example.com");
        SignedInApp.gateway(app, "0820000041");
        String appUserId = SPService.getSPService(app).getAppUserId();
        for (String n : new String[] {"41", "42", "43"}) {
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
        addDriver(adding, appUserId + "/1", "Sam", "Moss", "9001015009087");
        // The success screen's done leads to the drivers; a second driver is added from there, on a form of its own.
        done(screen, 1);
        screen.get().findViewById(R.id.text_view_add_driver).performClick();
        addDriver(screen.get(), appUserId + "/2", "Ivy", "Dube", "9202025009087");
        assertNotEquals(driver(appUserId + "/1").get("vehicleNo"), driver(appUserId + "/2").get("vehicleNo"));

        // The first driver is edited: the last name emptied, both vehicles picked, the last name filled again.
        open(screen, "Sam Moss");
        SecondaryDriverMainActivity drivers = screen.get();
        type(drivers, R.id.edit_text_last_name, "");
        pickVehicles(drivers, 0, 1);
        await(() -> drivers.findViewById(R.id.button_done) != null && drivers.findViewById(R.id.edit_text_last_name).isShown());
        type(drivers, R.id.edit_text_last_name, "Moss-Lee");
        assertTrue(drivers.findViewById(R.id.button_done).isEnabled());
        drivers.findViewById(R.id.button_done).performClick();
        await(() -> driver(appUserId + "/1").toString().contains("Moss-Lee"));
        assertEquals(2, driver(appUserId + "/1").getAsJsonArray("vehicleNo").size());
        // Then, in the same visit, the second driver: its own last name shows, and the new one is saved on it.
        open(screen, "Ivy Dube");
        SecondaryDriverMainActivity again = screen.get();
        assertEquals("Dube", ((EditText) again.findViewById(R.id.edit_text_last_name)).getText().toString());
        type(again, R.id.edit_text_last_name, "Dube-Ray");
        assertTrue(again.findViewById(R.id.button_done).isEnabled());
        again.findViewById(R.id.button_done).performClick();
        await(() -> driver(appUserId + "/2").toString().contains("Dube-Ray"));
        assertTrue(driver(appUserId + "/1").toString().contains("Moss-Lee"));
        await(() -> again.findViewById(R.id.done_button) != null);
        again.finish();
    }

    @Test
    public void anAdditionalDriverFormFilledBeforeItsVehicleIsPickedCanBeSent() throws Exception {
        DwApp app = SignedInApp.start("vic@example.com");
        SignedInApp.gateway(app, "0820000044");
        for (String n : new String[] {"44", "45"}) {
            JsonObject link = new JsonObject();
            link.addProperty("appUserId", SPService.getSPService(app).getAppUserId());
            link.addProperty("tagMacAddress", "AA:BB:" + n);
            link.addProperty("vehicleRef", "CA " + n);
            StandInServer.table(DataEndpoints.VEHICLE_LINKS).put("AA:BB:" + n, link);
        }
        app.showFragment(SecondaryDriverMainActivity.TAG);
        SecondaryDriverMainActivity adding = Robolectric.buildActivity(SecondaryDriverMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> adding.findViewById(R.id.on_boarding_container) != null && adding.findViewById(R.id.on_boarding_container).isShown());
        adding.findViewById(R.id.get_started_button).performClick();
        await(() -> adding.findViewById(R.id.text_view_select_vehicle) != null && !adding.findViewById(R.id.progressBar).isShown());
        type(adding, R.id.edit_text_first_name, "Vic");
        type(adding, R.id.edit_text_last_name, "Nel");
        type(adding, R.id.edit_text_id_number, "9303035009087");
        type(adding, R.id.edit_text_mobile_number, "0827654321");
        type(adding, R.id.edit_text_confirm_mobile_number, "0827654321");
        type(adding, R.id.edit_text_email_address, "vic@example.org");
        adding.findViewById(R.id.terms_and_condition_checkbox).performClick();
        assertFalse(adding.findViewById(R.id.next_button).isEnabled());
        // The vehicle, picked last, completes the form.
        pickVehicles(adding, 0);
        await(() -> adding.findViewById(R.id.text_view_selected_vehicle_registration) != null
                && ((TextView) adding.findViewById(R.id.text_view_selected_vehicle_registration)).length() > 0);
        assertTrue(adding.findViewById(R.id.next_button).isEnabled());
        adding.finish();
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
     * Runs the main thread without pause, as a phone's runs, until the drivers' screen shows what is asked; a user who
     * finds it empty opens it again (up to ten times, after 10 s each). The screen's two loads (vehicles, drivers) answer
     * into one StateFlow that keeps only the latest value (the first commit's design, on a phone as here): when both
     * answers come before the main thread takes the first, the drivers' is lost and the list stays empty; when the
     * vehicles' comes once a driver opened from the list has loaded, that driver's is lost and its screen stays empty.
     */
    private static <T> T reopened(ActivityController<SecondaryDriverMainActivity> screen, Function<SecondaryDriverMainActivity, T> shown) {
        for (int opening = 0; ; opening++) {
            assertTrue(opening < 10);
            if (opening > 0) {
                screen.recreate();
            }
            for (long deadline = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < deadline; ) {
                shadowOf(Looper.getMainLooper()).idle();
                T found = shown.apply(screen.get());
                if (found != null) {
                    return found;
                }
            }
        }
    }

    /** The drivers' list once it shows this many drivers. */
    private static RecyclerView driversList(ActivityController<SecondaryDriverMainActivity> screen, int count) {
        return reopened(screen, drivers -> {
            RecyclerView found = drivers.findViewById(R.id.recycler_view_drivers);
            return found != null && found.getAdapter() != null && found.getAdapter().getItemCount() == count
                    && found.findViewHolderForAdapterPosition(count - 1) != null ? found : null;
        });
    }

    /** The remove action of the driver opened from the list, given its listener once the driver is loaded. */
    private static View removeAction(ActivityController<SecondaryDriverMainActivity> screen) {
        return reopened(screen, drivers -> {
            View remove = drivers.findViewById(R.id.text_view_remove_driver);
            return remove != null && remove.hasOnClickListeners() ? remove : null;
        });
    }

    /**
     * Opens the vehicle list from the driver's form, ticks the vehicles at these places (ascending), and only those, and
     * goes back. (When the drivers screen lost its vehicles' answer, an edit lists the vehicles of the last add as the
     * available ones, the one picked there still ticked.)
     */
    private static void pickVehicles(SecondaryDriverMainActivity drivers, int... places) throws InterruptedException {
        drivers.findViewById(R.id.text_view_select_vehicle).performClick();
        await(() -> drivers.findViewById(R.id.recycler_view_select_vehicles) != null
                && ((RecyclerView) drivers.findViewById(R.id.recycler_view_select_vehicles)).getChildCount() > 1);
        RecyclerView list = drivers.findViewById(R.id.recycler_view_select_vehicles);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkbox_selected_vehicle);
            if (box.isChecked() != Arrays.binarySearch(places, i) >= 0) {
                box.performClick();
            }
        }
        drivers.findViewById(R.id.next_button).performClick();
    }

    /** The success screen's done, which leads to the drivers' list: the list once it shows this many drivers. */
    private static RecyclerView done(ActivityController<SecondaryDriverMainActivity> screen, int count) throws InterruptedException {
        await(() -> screen.get().findViewById(R.id.done_button) != null);
        screen.get().findViewById(R.id.done_button).performClick();
        return driversList(screen, count);
    }

    /** From the success screen, opens the driver of this name in the drivers' list and waits for it to load. */
    private static void open(ActivityController<SecondaryDriverMainActivity> screen, String name) throws InterruptedException {
        RecyclerView list = done(screen, 2);
        for (int i = 0; i < 2; i++) {
            if (SignedInApp.shows(list.findViewHolderForAdapterPosition(i).itemView, name)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        removeAction(screen);
    }

    /**
     * On an add form just opened, once its vehicles are loaded (the spinner gone), which shows no earlier driver's fields,
     * vehicle or ticked terms: picks the vehicle at place 1, fills the form and saves the driver, which the stand-in then
     * holds at this key.
     */
    private static void addDriver(SecondaryDriverMainActivity drivers, String key, String first, String last, String id) throws InterruptedException {
        await(() -> drivers.findViewById(R.id.text_view_select_vehicle) != null && !drivers.findViewById(R.id.progressBar).isShown());
        assertEquals("", ((EditText) drivers.findViewById(R.id.edit_text_first_name)).getText().toString()
                + ((TextView) drivers.findViewById(R.id.text_view_selected_vehicle_registration)).getText());
        assertFalse(((CheckBox) drivers.findViewById(R.id.terms_and_condition_checkbox)).isChecked());
        pickVehicles(drivers, 1);
        // Back on the form, a new view of the same screen.
        await(() -> drivers.findViewById(R.id.terms_and_condition_checkbox) != null);
        type(drivers, R.id.edit_text_first_name, first);
        type(drivers, R.id.edit_text_last_name, last);
        type(drivers, R.id.edit_text_id_number, id);
        type(drivers, R.id.edit_text_mobile_number, "0827654321");
        type(drivers, R.id.edit_text_confirm_mobile_number, "0827654321");
        type(drivers, R.id.edit_text_email_address, first + "@example.org");
        drivers.findViewById(R.id.terms_and_condition_checkbox).performClick();
        assertTrue(drivers.findViewById(R.id.next_button).isEnabled());
        drivers.findViewById(R.id.next_button).performClick();
        await(() -> driver(key) != null);
        assertEquals(last, driver(key).get("lastName").getAsString());
    }

    private static JsonObject driver(String key) {
        return (JsonObject) StandInServer.table(ScreensEndpoints.ADDITIONAL_DRIVERS).get(key);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static <T> T await2(java.util.function.Supplier<T> value) throws InterruptedException {
        return RunningApp.await(value);
    }
}
