package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.RunningApp.await;
import static com.talvario.drivewell.app.RunningApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class VehicleScreensTest {

    @After
    public void signOut() {
        RunningApp.signOut();
    }

    @Test
    public void vehiclesListOpensTheDetailTagLinkingDiagnosticsAndAddVehicle() throws Exception {
        DwApp app = RunningApp.signedIn("vera@example.com");
        // The user's one vehicle is held under id 2 (ids not 1..n): the one added later must not take its place.
        JsonObject volvo = (JsonObject) RunningApp.vehiclesOf("vera@example.com").remove("1");
        volvo.addProperty("short_vehicle_id", 2);
        RunningApp.vehiclesOf("vera@example.com").put("2", volvo);
        app.showFragment(VehiclesFragment.TAG);
        VehiclesFragment vehicles = await(() -> shown(app) instanceof VehiclesFragment ? (VehiclesFragment) shown(app) : null);
        ListView list = vehicles.getView().findViewById(R.id.vehiclesList);
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Volvo V70", ((TextView) row.findViewById(R.id.title)).getText().toString());

        row.performClick();
        VehicleDetailFragment detail = await(() -> shown(app) instanceof VehicleDetailFragment ? (VehicleDetailFragment) shown(app) : null);
        assertEquals("Volvo", ((TextView) detail.getView().findViewById(R.id.make).findViewById(R.id.body)).getText().toString());
        assertEquals("V70", ((TextView) detail.getView().findViewById(R.id.model).findViewById(R.id.body)).getText().toString());
        detail.getView().findViewById(R.id.button).performClick();
        LinkTagScanFragment scan = await(() -> shown(app) instanceof LinkTagScanFragment ? (LinkTagScanFragment) shown(app) : null);
        // The scanned tag is associated at the gateway with the vehicle the scan was opened for.
        SignedInApp.gateway(app, "0820000032");
        scan.onTagLinkingComplete(2, "AA:BB:CC:00:00:32");
        await(() -> shown(app) instanceof LinkTagSuccessFragment);
        JsonObject link = (JsonObject) StandInServer.table(DataEndpoints.VEHICLE_LINKS).get("AA:BB:CC:00:00:32");
        assertEquals("2", link.get("vehicleRef").getAsString());

        app.showFragment(VehiclesFragment.TAG);
        VehiclesFragment again = await(() -> shown(app) instanceof VehiclesFragment && shown(app).isResumed() ? (VehiclesFragment) shown(app) : null);
        shadowOf(app).clickMenuItem(R.id.menu_tag_diagnostics);
        TagDiagnosticsFragment diagnostics = await(() -> shown(app) instanceof TagDiagnosticsFragment ? (TagDiagnosticsFragment) shown(app) : null);
        await(() -> diagnostics.getView().findViewById(R.id.tagListLoading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, diagnostics.getView().findViewById(R.id.tagListNoTagsFoundLayout).getVisibility());

        app.onBackPressed();
        await(() -> shown(app) == again && again.isResumed());
        again.getView().findViewById(R.id.addVehicleButton).performClick();
        AddVehicleFragment add = await(() -> shown(app) instanceof AddVehicleFragment ? (AddVehicleFragment) shown(app) : null);
        View button = add.getView().findViewById(R.id.button);
        assertFalse(button.isEnabled());
        ((EditText) add.getView().findViewById(R.id.add_vehicle_make)).setText("Audi");
        assertFalse(button.isEnabled());
        ((EditText) add.getView().findViewById(R.id.add_vehicle_model)).setText("A4");
        ((EditText) add.getView().findViewById(R.id.add_vehicle_registration)).setText("CA 123");
        assertTrue(button.isEnabled());
        button.performClick();
        // Kept by the app server, and the list it answers is shown once the add screen has closed.
        await(() -> shown(app) == again && again.isResumed());
        ListView updated = again.getView().findViewById(R.id.vehiclesList);
        await(() -> updated.getAdapter().getCount() == 2);
        assertEquals("Audi A4", ((TextView) updated.getAdapter().getView(1, null, updated).findViewById(R.id.title)).getText().toString());
        assertTrue(RunningApp.vehiclesOf("vera@example.com").values().stream().anyMatch(v -> v.toString().contains("\"registration\":\"CA 123\"")));
    }
}
