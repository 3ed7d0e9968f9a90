package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripListResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The rules under the app server calls: sign-out, the config fetch, the drive list and the task scheduler. */
@RunWith(RobolectricTestRunner.class)
public class AppServerRulesTest extends AppSignInTest.Started {
    @Test
    public void signOutWithASessionTheServerAlreadyDroppedStillSignsOutHere() throws Exception {
        AppSignInTest.signIn(model, "ned@example.com", "Ned");
        StandInServer.table("sessions").remove(UserManager.get(model.getContext()).getSecretsProvider().getSessionId());

        List<DeauthorizeDeviceResponse> out = new ArrayList<>();
        model.getAccountManager().deregisterDevice(out::add);
        await(() -> !out.isEmpty());
        assertFalse(out.get(0).isSuccess);
        assertFalse(model.isAuthenticated());
    }

    @Test
    public void aChangedServerConfigIsAppliedOnceAndRefetchedOnlyAfterTheRestartFlagIsCleared() throws Exception {
        ConfigFetcher fetcher = ConfigFetcher.getInstance(model.getContext());
        StandInServer.table("config").put("min_failure_count_to_block_network", "17");
        ConfigFetchResult first = fetcher.fetch();
        assertFalse(first.needsReschedule);
        assertEquals(17, InternalConfiguration.get(model.getContext()).getMinFailureCountToBlockNetwork());
        assertFalse(fetcher.shouldFetch());

        assertEquals(Boolean.FALSE, fetcher.fetch().isChanged);
        StandInServer.table("config").put("min_failure_count_to_block_network", "18");
        assertEquals(Boolean.TRUE, fetcher.fetch().isChanged);
        assertEquals(18, InternalConfiguration.get(model.getContext()).getMinFailureCountToBlockNetwork());

        fetcher.clearRestartFlag();
        assertTrue(fetcher.shouldFetch());
    }

    @Test
    public void theDriveListSkipsARepeatWithinTwentySecondsHidesHiddenDrivesAndAsksOnlyForNewerOnes() throws Exception {
        AppSignInTest.signIn(model, "oli@example.com", "Oli");
        StandInServer.table("trips").put("d-oli-1", JsonParser.parseString("{\"drive_id\":\"d-oli-1\",\"user\":\"oli@example.com\","
                + "\"processing_sequence\":3,\"trip_state\":\"complete\",\"hide\":false,\"tag_only\":false,"
                + "\"start\":{\"ts\":\"2026-12-02T08:00:00Z\",\"lat\":1.0,\"lon\":2.0},\"end\":{\"ts\":\"2026-12-02T08:20:00Z\",\"lat\":1.2,\"lon\":2.2}}"));
        StandInServer.table("trips").put("d-oli-2", JsonParser.parseString("{\"drive_id\":\"d-oli-2\",\"user\":\"oli@example.com\","
                + "\"processing_sequence\":4,\"trip_state\":\"complete\",\"hide\":true,\"tag_only\":false,"
                + "\"start\":{\"ts\":\"2026-12-03T08:00:00Z\",\"lat\":1.0,\"lon\":2.0},\"end\":{\"ts\":\"2026-12-03T08:20:00Z\",\"lat\":1.2,\"lon\":2.2}}"));

        List<TripListResponse> pulled = new ArrayList<>();
        model.getTripManager().pullTripList(Delay.FORCED, pulled::add);
        await(() -> !pulled.isEmpty());
        List<TripList> local = new ArrayList<>();
        model.getTripManager().loadTripList(local::add);
        await(() -> !local.isEmpty());
        assertEquals(1, local.get(0).trips.size());
        assertEquals("d-oli-1", local.get(0).trips.get(0).driveId);

        List<String> again = new ArrayList<>();
        model.getTripManager().pullTripList(Delay.OK, new QueuedNetworkCallback<TripListResponse>() {
            @Override
            public void post(TripListResponse response) {
                again.add("ran");
            }

            @Override
            public void skipped() {
                again.add("skipped");
            }
        });
        assertEquals("skipped", again.get(0));

        List<TripListResponse> forced = new ArrayList<>();
        model.getTripManager().pullTripList(Delay.FORCED, forced::add);
        await(() -> !forced.isEmpty());
        assertTrue(forced.get(0).drives.isEmpty());
        assertEquals(4, forced.get(0).processingSequence);
    }
}
