package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.FacebookProfileRequest;
import com.talvario.sdk.types.FacebookProfileResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

import standin.server.StandInServer;

/** What the app fetches once signed in: the profile, the vehicles, the server configuration and the trip list. */
@RunWith(RobolectricTestRunner.class)
public class AppAccountDataTest extends AppSignInTest.Started {
    @Test
    public void profileIsPulledAndAnEditIsPushedToTheServer() throws Exception {
        AppSignInTest.signIn(model, "fay@example.com", "Fay");

        List<Profile> pulled = new ArrayList<>();
        model.getAccountManager().pullProfile(Delay.NONE, pulled::add);
        await(() -> !pulled.isEmpty());
        assertTrue(pulled.get(0).isSuccess);
        assertEquals("Fay", pulled.get(0).firstName);

        Profile edited = pulled.get(0);
        edited.lastName = "Ho";
        List<Profile> pushed = new ArrayList<>();
        model.getAccountManager().pushProfile(edited, pushed::add);
        await(() -> !pushed.isEmpty());
        assertTrue(pushed.get(0).isSuccess);
        JsonObject stored = (JsonObject) StandInServer.table("profiles").get("fay@example.com");
        assertEquals("Ho", stored.get("last_name").getAsString());
    }

    @Test
    public void aFacebookTokenStoredByItsUpdateGoesWithTheNextAppServerRequest() throws Exception {
        AppSignInTest.signIn(model, "ida@example.com", "Ida");
        FacebookProfileRequest facebook = new FacebookProfileRequest();
        facebook.facebookToken = "fb-token-ida";
        List<FacebookProfileResponse> linked = new ArrayList<>();
        model.getAccountManager().pushFacebookProfile(facebook, linked::add);
        await(() -> !linked.isEmpty());
        assertTrue(linked.get(0).isSuccess);

        List<Vehicles> pulled = new ArrayList<>();
        model.getVehicleTagsManager().pullVehicles(Delay.NONE, pulled::add);
        await(() -> !pulled.isEmpty());
        List<RecordedRequest> asked = StandInServer.receivedAt("/mobile/v3/get_vehicles_v2");
        assertEquals("fb-token-ida", asked.get(asked.size() - 1).getHeader("X-Cmt-Facebook-Token"));
    }

    @Test
    public void anAddedVehicleComesBackInThePulledList() throws Exception {
        AppSignInTest.signIn(model, "gus@example.com", "Gus");
        Vehicle car = new Vehicle();
        car.make = "Volvo";
        car.nickname = "Blue";
        int upserts = StandInServer.receivedAt("/mobile/v3/upsert_vehicle").size();
        model.getVehicleTagsManager().upsertVehicle(car);
        await(() -> StandInServer.receivedAt("/mobile/v3/upsert_vehicle").size() > upserts);

        List<Vehicles> pulled = new ArrayList<>();
        model.getVehicleTagsManager().pullVehicles(Delay.NONE, pulled::add);
        await(() -> !pulled.isEmpty());
        assertTrue(pulled.get(0).isSuccess);
        assertEquals(1, pulled.get(0).vehicles.size());
        assertEquals("Blue", pulled.get(0).vehicles.get(0).nickname);
    }

    @Test
    public void signingInFetchesTheServerConfigurationForTheInternalConfiguration() throws Exception {
        StandInServer.table("config").put("max_retained_device_events", "250");
        StandInServer.table("config").put("enable_bt_auto", "true");
        AppSignInTest.signIn(model, "ivy@example.com", "Ivy");

        WorkManager work = WorkManager.getInstance(model.getContext());
        await(() -> !configFetches(work).isEmpty());
        WorkInfo fetch = configFetches(work).get(0);
        WorkManagerTestInitHelper.getTestDriver(model.getContext()).setAllConstraintsMet(fetch.getId());
        InternalConfiguration config = InternalConfiguration.get(model.getContext());
        await(() -> config.getMaxRetainedDeviceEvents() == 250);
        assertTrue(config.isBtAutoEnabled());
    }

    private static List<WorkInfo> configFetches(WorkManager work) {
        try {
            return work.getWorkInfosForUniqueWork("ConfigFetcher").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pulledDrivesLandInTheLocalTripList() throws Exception {
        AppSignInTest.signIn(model, "hal@example.com", "Hal");
        StandInServer.table("trips").put("d-hal-1", JsonParser.parseString("{\"drive_id\":\"d-hal-1\",\"user\":\"hal@example.com\","
                + "\"processing_sequence\":7,\"trip_state\":\"complete\",\"hide\":false,\"tag_only\":false,\"distance_mapmatched_km\":12.5,\"star_rating\":4.5,\"tz\":\"UTC\","
                + "\"start\":{\"ts\":\"2026-12-01T08:00:00Z\",\"lat\":1.0,\"lon\":2.0},"
                + "\"end\":{\"ts\":\"2026-12-01T08:30:00Z\",\"lat\":1.5,\"lon\":2.5}}"));

        List<TripListResponse> pulled = new ArrayList<>();
        model.getTripManager().pullTripList(Delay.FORCED, pulled::add);
        await(() -> !pulled.isEmpty());
        assertTrue(pulled.get(0).isSuccess);
        assertEquals(7, pulled.get(0).processingSequence);

        List<TripList> local = new ArrayList<>();
        model.getTripManager().loadTripList(local::add);
        await(() -> !local.isEmpty());
        assertEquals(1, local.get(0).trips.size());
        assertEquals("d-hal-1", local.get(0).trips.get(0).driveId);
        assertEquals(12.5f, local.get(0).trips.get(0).distanceMapmatchedKm, 0.01f);
        assertEquals(4.5f, local.get(0).trips.get(0).starRating, 0.01f);
    }
}
