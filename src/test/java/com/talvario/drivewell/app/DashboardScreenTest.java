package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.RunningApp.await;
import static com.talvario.drivewell.app.RunningApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;

import java.util.Collections;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.DataEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class DashboardScreenTest {

    @After
    public void signOut() {
        RunningApp.signOut();
    }

    @Test
    public void dashboardShowsItsCardsAndAcceptsThenIgnoresFriendRequests() throws Exception {
        StandInServer.start();
        SdkEndpoints.addAccount("email", "amy@example.com", "Amy", "Ant");
        SdkEndpoints.addAccount("email", "bob@example.com", "Bob", "Bee");
        invite("1", "amy@example.com", "Amy Ant");
        DwApp app = RunningApp.signedIn("dana@example.com");

        DashboardFragment dashboard = await(() -> (DashboardFragment) app.getSupportFragmentManager()
                .findFragmentByTag("TabFragment").getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DashboardFragment && f.isResumed()).findFirst().orElse(null));
        LinearLayout cards = dashboard.getView().findViewById(R.id.dashboard_container);
        assertTrue(cards.getChildCount() > 0);
        assertEquals(View.VISIBLE, dashboard.getView().findViewById(R.id.latest_trip_title).getVisibility());
        // The release build's dashboard menu holds no debug items.
        RoboMenu menu = new RoboMenu(app);
        dashboard.onCreateOptionsMenu(menu, app.getMenuInflater());
        assertNull(menu.findItem(R.id.menu_manual_record));

        answer(app, "Amy Ant", DialogInterface.BUTTON_POSITIVE);
        await(() -> StandInServer.table(DataEndpoints.FRIENDS).get("dana@example.com") != null);
        assertTrue(StandInServer.table(DataEndpoints.FRIEND_INVITES).isEmpty());
        assertEquals(Collections.singleton("amy@example.com"), StandInServer.table(DataEndpoints.FRIENDS).get("dana@example.com"));

        invite("2", "bob@example.com", "Bob Bee");
        app.showFragment("DashboardFragment", DashboardFragment.Companion.newInstance());
        answer(app, "Bob Bee", DialogInterface.BUTTON_NEGATIVE);
        await(() -> StandInServer.table(DataEndpoints.FRIEND_INVITES).isEmpty());
        assertFalse(((Set<?>) StandInServer.table(DataEndpoints.FRIENDS).get("dana@example.com")).contains("bob@example.com"));
    }

    private static void invite(String id, String from, String fromName) {
        JsonObject invitation = new JsonObject();
        invitation.addProperty("from", from);
        invitation.addProperty("from_name", fromName);
        invitation.addProperty("from_email", from);
        invitation.addProperty("to", "dana@example.com");
        invitation.addProperty("invite_date", "2026-12-01T10:00:00Z");
        invitation.addProperty("secret", "secret-" + id);
        StandInServer.table(DataEndpoints.FRIEND_INVITES).put(id, invitation);
    }

    /** Waits for the dashboard's friend-request dialog naming the sender and presses one of its buttons. */
    private static void answer(DwApp app, String fromName, int button) throws InterruptedException {
        String title = app.getString(R.string.dashFriendRequestTitle);
        AlertDialog dialog = await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString()) ? d : null;
        });
        assertTrue(shadowOf(dialog).getMessage().toString().contains(fromName));
        dialog.getButton(button).performClick();
        await(() -> !dialog.isShowing());
    }
}
