package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class FriendsScreensTest {

    @After
    public void signOut() {
        SignedInApp.signOut();
    }

    private static JsonObject invitationTo(String address) {
        for (Object o : StandInServer.table(DataEndpoints.FRIEND_INVITES).values()) {
            if (address.equals(((JsonObject) o).get("to").getAsString())) {
                return (JsonObject) o;
            }
        }
        return null;
    }

    @Test
    public void theLeaderboardListsTheFriendsAndATypedAddressIsInvited() throws Exception {
        StandInServer.start();
        StandInServer.table(DataEndpoints.APP_SERVER + "get_friend_leaderboard").put("lee@example.com", JsonParser.parseString(
                "{\"categories\":[{\"title\":\"Friends\",\"top_users\":[{\"rank\":1,\"name\":\"Ann Hill\",\"score\":91,\"badges\":[]},"
                        + "{\"rank\":2,\"name\":\"Dana Driver\",\"score\":80,\"is_you\":true,\"badges\":[]}]}]}"));
        DwApp app = SignedInApp.start("lee@example.com");

        VariableLeaderboardFragment board = (VariableLeaderboardFragment) SignedInApp.open(app, "VariableLeaderboardFragment");
        await(() -> SignedInApp.shows(board.getView(), "Ann Hill"));
        // A second main activity, as a language change starts before this one finishes, shows its own board.
        DwApp again = Robolectric.buildActivity(DwApp.class, app.getIntent()).setup().get();
        assertNotSame(board, SignedInApp.open(again, "VariableLeaderboardFragment"));

        InviteFriendsFragment invite = (InviteFriendsFragment) SignedInApp.open(app, "InviteFriendsFragment");
        ((EditText) invite.getView().findViewById(R.id.email_input)).setText("kim@example.com");
        invite.getView().findViewById(R.id.send_invites_button).performClick();
        await(() -> invitationTo("kim@example.com") != null);
        assertEquals("lee@example.com", invitationTo("kim@example.com").get("from").getAsString());
        // The user sees the invitation's answer before leaving the screen.
        await(() -> app.getString(R.string.invite_success).equals(ShadowToast.getTextOfLatestToast()));

        // Another invitation sent, and the screen left before its answer: the answer is dropped.
        ((EditText) invite.getView().findViewById(R.id.email_input)).setText("max@example.com");
        invite.getView().findViewById(R.id.send_invites_button).performClick();
        app.getSupportFragmentManager().popBackStackImmediate();
        await(() -> invitationTo("max@example.com") != null);
        long answered = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > answered);
        assertFalse(invite.isAdded());

        // So is a friend request from the add-friend screen.
        AddFriendFragment add = (AddFriendFragment) SignedInApp.open(app, "AddFriendFragment");
        long loaded = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > loaded);
        Menu menu = new MenuBuilder(app);
        add.onCreateOptionsMenu(menu, app.getMenuInflater());
        add.onPrepareOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("ann hill", false);
        ListView found = add.getView().findViewById(R.id.add_friend_listview);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.add_friend_button).isShown();
        });
        found.getChildAt(0).findViewById(R.id.add_friend_button).performClick();
        app.getSupportFragmentManager().popBackStackImmediate();
        await(() -> invitationTo("Ann Hill") != null);
        long gone = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > gone);
        assertFalse(add.isAdded());
    }
}
