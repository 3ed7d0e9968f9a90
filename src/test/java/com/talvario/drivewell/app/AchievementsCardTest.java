package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.RunningApp.await;

import android.view.View;

import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

/** The dashboard's achievements card hides its "not yet" text once a badge is under way. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class AchievementsCardTest {

    @After
    public void tearDown() {
        StandInServer.table(DataEndpoints.APP_SERVER + "get_badges").remove("abe@example.com");
        RunningApp.signOut();
    }

    @Test
    public void badgeUnderWayHidesTheNotYetText() throws Exception {
        StandInServer.start();
        StandInServer.table(DataEndpoints.APP_SERVER + "get_badges").put("abe@example.com",
                JsonParser.parseString("{\"badges\":[{\"handle\":\"first_trip\",\"progress\":40,\"date\":\"\"}]}"));
        DwApp app = RunningApp.signedIn("abe@example.com");
        View notYet = await(() -> app.findViewById(R.id.badgesNoContent));
        await(() -> notYet.getVisibility() == View.GONE);
    }
}
