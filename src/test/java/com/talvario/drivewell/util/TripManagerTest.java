package com.talvario.drivewell.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.sdk.AppSignInTest;
import com.talvario.sdk.Model;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The trip list: the vehicles' weekly drive pages from the app server, as TripListFragment loads them. */
@RunWith(RobolectricTestRunner.class)
public class TripManagerTest {
    private Model model;

    @Before
    public void startApp() throws Exception {
        model = AppSignInTest.startSdkAndModel();
        // As the manifest's FirebaseInitProvider does when the app starts.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext());
    }

    @After
    public void stopApp() throws InterruptedException {
        AppSignInTest.stop(model);
    }

    private static void drive(int id, long vehicle, OffsetDateTime start, boolean hide, String rating) {
        StandInServer.table("api_v1:drives").put(String.valueOf(id), JsonParser.parseString("{\"id\":" + id
                + ",\"vehicle_id\":" + vehicle + ",\"drive_start\":\"" + start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) + "\",\"hide\":" + hide
                + ",\"start\":{\"ts\":\"" + start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) + "\"}" + rating
                + ",\"_links\":{\"self\":\"/api/v1/drives/" + id + "/\",\"detail\":\"/api/v1/drives/" + id + "/\"}}"));
    }

    @Test
    public void tripListShowsTheVehiclesVisibleDrivesNewestFirstAndKeepsALabel() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0);
        drive(9101, 9007, now.minusDays(7), false, "");
        drive(9102, 9007, now, false, ",\"star_rating\":4.5");
        drive(9103, 9007, now, true, "");
        drive(9104, 9008, now, false, "");

        // DwApplication.onCreate makes both while signed out.
        AppSignInTest.signOut(model);
        GroupManager.ALLOW_MULTI_INSTANCE = true;
        GroupManager.create(model, context);
        GroupManager.ALLOW_MULTI_INSTANCE = false;
        TripManager trips = new TripManager(model, context);

        AppSignInTest.signIn(model, "dan@example.com", "Dan");
        Map<String, Object> vehicles = new ConcurrentHashMap<>();
        vehicles.put("9007", JsonParser.parseString("{\"vehicle_id\":\"v-9007\",\"short_vehicle_id\":9007,\"nickname\":\"Blue\"}"));
        StandInServer.table("vehicles").put("dan@example.com", vehicles);

        List<List<Drive>> shown = new CopyOnWriteArrayList<>();
        trips.addListener(new TripManager.ITripManagerListener() {
            @Override
            public void updateAllDrives(ArrayList<Drive> drives) {
                shown.add(drives);
            }

            @Override
            public void updateDrivesFromPosition(int position, ArrayList<Drive> drives) {
            }

            @Override
            public void updateLastTrip(Drive drive) {
            }
        });
        trips.getDriveLinks().clear();
        trips.updateDrivesInfo(TripManager.Companion.getCurrentVehicleID());
        AppSignInTest.await(() -> shown.stream().anyMatch(d -> d.size() == 2));
        List<Drive> list = shown.stream().filter(d -> d.size() == 2).findFirst().get();
        assertEquals("9102", list.get(0).id);
        assertEquals("9101", list.get(1).id);
        assertEquals("Blue", list.get(0).vehicle.nickname);
        assertEquals(4.5f, list.get(0).starRating, 0f);
        assertEquals(-1f, list.get(1).starRating, 0f);

        shown.clear();
        trips.updateDrivesLabel(Collections.singleton("9102"), "PASSENGER");
        AppSignInTest.await(() -> !shown.isEmpty());
        assertEquals("PASSENGER", trips.getDriveById("9102").transportationMode);
        assertEquals("PASSENGER", ((JsonObject) StandInServer.table("api_v1:drives").get("9102")).get("transportation_mode").getAsString());
    }
}
