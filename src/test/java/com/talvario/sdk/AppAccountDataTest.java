package com.talvario.sdk;

import static com.talvario.sdk.AppSignInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** What the app fetches once signed in: the profile and the vehicles. */
@RunWith(RobolectricTestRunner.class)
public class AppAccountDataTest {
    private Model model;

    @Before
    public void startApp() throws Exception {
        model = AppSignInTest.startSdkAndModel();
    }

    @After
    public void stopApp() throws InterruptedException {
        AppSignInTest.stop(model);
    }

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
}
