package com.talvario.drivewell.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.NetworkUtils;
import com.talvario.drivewell.api.request.InviteFriendRequest;
import com.talvario.drivewell.api.response.FriendRequestsResponse;
import com.talvario.drivewell.api.response.InviteFriendResponse;
import com.talvario.drivewell.api.response.UserResponse;
import com.talvario.drivewell.api.response.VehiclesResponse;
import com.talvario.sdk.AppSignInTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

/** The app server's pass-through calls, as the friend, leaderboard and dashboard screens make them. */
@RunWith(RobolectricTestRunner.class)
// Its own sandbox: in the shared one the SDK kept an earlier test's state and the second sign-in here timed out.
@Config(instrumentedPackages = "com.talvario.drivewell.app")
public class PassThroughManagerTest extends AppSignInTest.Started {
    private Context context;

    @Before
    public void startPassThrough() {
        context = ApplicationProvider.getApplicationContext();
        PassThroughManager.create(model, context);
    }

    /** An observer as the screens write them. */
    static final class Replies<T> implements Observer<T> {
        final List<T> values = new CopyOnWriteArrayList<>();
        final List<Throwable> errors = new CopyOnWriteArrayList<>();

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T t) {
            values.add(t);
        }

        @Override
        public void onError(Throwable e) {
            errors.add(e);
        }

        @Override
        public void onComplete() {
        }

        T await() throws InterruptedException {
            AppSignInTest.await(() -> !values.isEmpty() || !errors.isEmpty());
            assertEquals(new ArrayList<Throwable>(), errors);
            return values.get(0);
        }
    }

    @Test
    public void anInvitationSentByOneUserReachesTheOthersDashboard() throws Exception {
        AppSignInTest.signIn(model, "ann@example.com", "Ann");
        Replies<InviteFriendResponse> sent = new Replies<>();
        PassThroughManager.get().postAppServerData(InviteFriendResponse.class,
                new InviteFriendRequest(InviteFriendRequest.getInviteeByEmail("Bob", "bob@example.com")), null, null, sent);
        assertEquals(1, sent.await().getEmailTexts().size());

        AppSignInTest.signIn(model, "bob@example.com", "Bob");
        Replies<FriendRequestsResponse> received = new Replies<>();
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.FRIEND_REQUESTS_RECEIVED, received);
        assertEquals("Ann Test", received.await().requestsReceived.get(0).fromName);

        List<RecordedRequest> requests = StandInServer.receivedAt("/mobile/v3/get_friend_requests_received");
        RecordedRequest request = requests.get(requests.size() - 1);
        assertEquals(context.getString(R.string.cmt_api_key), request.getHeader("X-Cmt-Api-Key"));
        assertNotNull(request.getHeader("X-Cmt-Deviceid"));
        assertTrue(request.getHeader("X-Cmt-Version").contains("/android/"));

        // The leaderboard screens ask for the friends' board, not the general one.
        StandInServer.table(DataEndpoints.APP_SERVER + "get_friend_leaderboard").put("bob@example.com",
                JsonParser.parseString("{\"leaderboard\":[{\"username\":\"ann\"}]}"));
        Replies<com.talvario.sdk.types.AppServerResponse> board = new Replies<>();
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.LOAD_FRIENDS_LEADERBOARD, board);
        assertTrue(board.await().rawBody.contains("ann"));

        // A standard disposable observer, subscribed once, hears the answer and then the end.
        List<Object> heard = new CopyOnWriteArrayList<>();
        PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.LOAD_FRIENDS_LEADERBOARD,
                new DisposableObserver<com.talvario.sdk.types.AppServerResponse>() {
                    @Override public void onNext(com.talvario.sdk.types.AppServerResponse r) { heard.add(r.rawBody); }
                    @Override public void onError(Throwable e) { heard.add(e); }
                    @Override public void onComplete() { heard.add("end"); }
                });
        AppSignInTest.await(() -> heard.contains("end"));
        assertTrue(((String) heard.get(0)).contains("ann"));
    }

    @Test
    public void dashboardScoresComeFromTheUsersOwnRecords() throws Exception {
        AppSignInTest.signIn(model, "cid@example.com", "Cid");
        String shortUserId = ((JsonObject) StandInServer.table("users").get("cid@example.com")).get("short_user_id").getAsString();
        StandInServer.table("api_v1:appusers/score/current").put(shortUserId,
                JsonParser.parseString("{\"user_id\":\"" + shortUserId + "\",\"overall\":81.5,\"trips\":12}"));
        StandInServer.table(DataEndpoints.APP_SERVER + "get_vehicle_scores").put("cid@example.com",
                JsonParser.parseString("{\"vehicles\":[{\"short_vehicle_id\":7,\"score\":87.9,\"trips\":3}]}"));

        Replies<UserResponse> user = new Replies<>();
        NetworkUtils.getUser(context, Long.valueOf(shortUserId), user);
        assertEquals(81.5f, user.await().overall, 0f);
        assertEquals(12, user.values.get(0).trips);

        Replies<VehiclesResponse> vehicles = new Replies<>();
        NetworkUtils.getVehicles(context, vehicles);
        assertEquals(7, vehicles.await().vehicles.get(0).short_vehicle_id);
    }
}
