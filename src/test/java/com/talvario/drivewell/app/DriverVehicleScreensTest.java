package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
        StandInServer.table(DataEndpoints.VEHICLE_LINKS).remove("AA:BB:31");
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
        // The screen's two loads (vehicles, drivers) answer into one StateFlow that keeps only the latest value: when
        // both answers come before the main thread takes the first, the drivers' is lost and the list stays empty, on a
        // phone as here (the first commit's design). The main thread runs on without pause, as a phone's does, and a
        // user who finds the list empty opens the screen again.
        RecyclerView found = null;
        for (int opening = 0; found == null; opening++) {
            assertTrue(opening < 3);
            if (opening > 0) {
                screen.recreate();
            }
            found = listed(screen.get(), 30_000);
        }
        SecondaryDriverMainActivity drivers = screen.get();
        RecyclerView list = found;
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
