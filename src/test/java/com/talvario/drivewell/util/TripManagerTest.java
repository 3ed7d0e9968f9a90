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
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripState;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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
    private Thread.UncaughtExceptionHandler handler;

    @Before
    public void startApp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        model = AppSignInTest.startSdkAndModel();
        // As the manifest's FirebaseInitProvider does when the app starts.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext());
    }

    @After
    public void stopApp() throws InterruptedException {
        AppSignInTest.stop(model);
        // Crashlytics, which Firebase's start installs, would end the test JVM on a later test's uncaught exception.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /** A drive row of the app server, its owner being a "vehicle_id" or a "user_id". */
    private static void drive(int id, String owner, long ownerId, OffsetDateTime start, boolean hide, String rating) {
        StandInServer.table("api_v1:drives").put(String.valueOf(id), JsonParser.parseString("{\"id\":" + id
                + ",\"" + owner + "\":" + ownerId + ",\"drive_start\":\"" + start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) + "\",\"hide\":" + hide
                + ",\"start\":{\"ts\":\"" + start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) + "\"}" + rating
                + ",\"_links\":{\"self\":\"/api/v1/drives/" + id + "/\",\"detail\":\"/api/v1/drives/" + id + "/\"}}"));
    }

    /** DwApplication.onCreate makes both while signed out. */
    private TripManager startSignedOut(Context context) throws InterruptedException {
        AppSignInTest.signOut(model);
        GroupManager.ALLOW_MULTI_INSTANCE = true;
        GroupManager.create(model, context);
        GroupManager.ALLOW_MULTI_INSTANCE = false;
        return new TripManager(model, context);
    }

    /** What a trip list screen is handed. */
    private static List<List<Drive>> shownBy(TripManager trips) {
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
        return shown;
    }

    @Test
    public void tripListShowsTheVehiclesVisibleDrivesNewestFirst() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        OffsetDateTime yesterday = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).minusDays(1);
        drive(9101, "vehicle_id", 9007, yesterday.minusDays(7), false, "");
        drive(9102, "vehicle_id", 9007, yesterday, false, ",\"star_rating\":4.5");
        drive(9103, "vehicle_id", 9007, yesterday, true, "");
        drive(9104, "vehicle_id", 9008, yesterday, false, "");

        TripManager trips = startSignedOut(context);

        AppSignInTest.signIn(model, "dan@example.com", "Dan");
        Map<String, Object> vehicles = new ConcurrentHashMap<>();
        vehicles.put("9007", JsonParser.parseString("{\"vehicle_id\":\"v-9007\",\"short_vehicle_id\":9007,\"nickname\":\"Blue\"}"));
        StandInServer.table("vehicles").put("dan@example.com", vehicles);

        List<List<Drive>> shown = shownBy(trips);
        trips.getDriveLinks().clear();
        trips.updateDrivesInfo(TripManager.Companion.getCurrentVehicleID());
        AppSignInTest.await(() -> shown.stream().anyMatch(d -> d.size() == 2));
        List<Drive> list = shown.stream().filter(d -> d.size() == 2).findFirst().get();
        assertEquals("9102", list.get(0).id);
        assertEquals("9101", list.get(1).id);
        assertEquals("Blue", list.get(0).vehicle.nickname);
        assertEquals(4.5f, list.get(0).starRating, 0f);
        assertEquals(-1f, list.get(1).starRating, 0f);

        // The list pages back week by week until it has more than three drives or 13 weeks.
        AppSignInTest.await(() -> !TripManager.Companion.getNotifySuccess());
    }

    private static ProcessedTripSummary trip(String id, TripState state, long startMillis) {
        ProcessedTripSummary trip = new ProcessedTripSummary();
        trip.driveId = id;
        trip.tripState = state;
        trip.start = new DateTimePosition(new Date(startMillis), 0f, 0f, null, null, null);
        return trip;
    }

    /** TripListFragment merges the SDK's local trip list: a recording trip shows until it moves on. */
    @Test
    public void aRecordingTripShowsAsAPlaceholderUntilItMovesOn() throws Exception {
        TripManager trips = startSignedOut(ApplicationProvider.getApplicationContext());
        Drive loaded = new Drive();
        loaded.id = "d1";
        loaded.start = new DateTimePosition(new Date(1_000L), 0f, 0f, null, null, null);
        trips.setDrives(new ArrayList<>(Collections.singletonList(loaded)));
        List<List<Drive>> shown = shownBy(trips);

        trips.merge(Arrays.asList(trip("r1", TripState.RECORDING, 5_000L), trip("d1", TripState.WAITING_FOR_RESULTS, 1_000L)));
        List<Drive> list = shown.get(shown.size() - 1);
        assertEquals(Arrays.asList("r1", "d1"), Arrays.asList(list.get(0).id, list.get(1).id));
        assertEquals(TripState.RECORDING, list.get(0).tripState);

        trips.merge(Collections.singletonList(trip("r1", TripState.WAITING_FOR_UPLOAD, 5_000L)));
        list = shown.get(shown.size() - 1);
        assertEquals(1, list.size());
        assertEquals("d1", list.get(0).id);
    }

    /** A fleet user's list is every page of the user's own drives (the app server's next links); a label is PATCHed. */
    @Test
    public void aFleetUsersTripListFollowsTheNextPages() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        TripManager trips = startSignedOut(context);

        AppSignInTest.signIn(model, "fleet@example.com", "Flo");
        JsonObject account = (JsonObject) StandInServer.table("users").get("fleet@example.com");
        account.addProperty("customer_type", "fleet");
        List<Object> profiles = new CopyOnWriteArrayList<>();
        model.getAccountManager().pullProfile(Delay.NONE, profiles::add);
        AppSignInTest.await(() -> !profiles.isEmpty() && model.getConfiguration().isFleetUser());
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).withNano(0);
        for (int i = 1; i <= 12; i++) {
            drive(9300 + i, "user_id", account.get("short_user_id").getAsLong(), now.minusDays(i * 20), i == 5, "");
        }

        List<List<Drive>> shown = shownBy(trips);
        trips.updateDrivesInfo(null);
        AppSignInTest.await(() -> !shown.isEmpty());
        List<Drive> list = shown.get(shown.size() - 1);
        assertEquals(11, list.size());
        assertEquals("9301", list.get(0).id);
        assertEquals("9312", list.get(10).id);

        shown.clear();
        trips.updateDrivesLabel(Collections.singleton("9301"), "PASSENGER");
        AppSignInTest.await(() -> !shown.isEmpty());
        assertEquals("PASSENGER", trips.getDriveById("9301").transportationMode);
        assertEquals("PASSENGER", ((JsonObject) StandInServer.table("api_v1:drives").get("9301")).get("transportation_mode").getAsString());
    }
}
