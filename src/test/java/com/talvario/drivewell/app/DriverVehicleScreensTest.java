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
        SecondaryDriverMainActivity drivers = Robolectric.buildActivity(SecondaryDriverMainActivity.class, opened).setup().get();
        // The screen's two loads (vehicles, drivers) answer into one state that keeps only the latest: the main
        // thread runs on without pause, as a phone's does, so that each answer is seen before the next one comes.
        RecyclerView found = null;
        long deadline = System.currentTimeMillis() + 60_000;
        while (found == null || !(found.getAdapter() != null && found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null)) {
            assertTrue(System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            found = drivers.findViewById(R.id.recycler_view_drivers);
        }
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

    private static <T> T await2(java.util.function.Supplier<T> value) throws InterruptedException {
        return RunningApp.await(value);
    }
}
