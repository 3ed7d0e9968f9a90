package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.RunningApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.ui.VitalityDashboardFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.screens.AdditionalDriverFragment;
import app.screens.DiagnosticsFragment;
import app.screens.MobileNumberFragment;
import app.screens.PanicButtonFragment;
import app.screens.PartnerNameReceiver;
import app.screens.VehicleTagLinkFragment;
import standin.server.DataEndpoints;
import standin.server.ScreensEndpoints;
import standin.server.StandInServer;

/** The partner variant's screens after its mobile-number sign-in, opened by their tags as its menus do. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class PartnerScreensTest {
    private final List<String> accounts = new ArrayList<>();

    @Before
    public void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "7d3e1b9a02c4f586");
    }

    @After
    public void tearDown() throws InterruptedException {
        StandInServer.table(DataEndpoints.PARTNERS).clear();
        StandInServer.table(DataEndpoints.APP_SERVER + "get_vehicle_scores").keySet().removeAll(accounts);
        new StartTest().tearDown();
    }

    @Test
    public void dashboardPartnersEmergencyMapAndDiagnostics() throws Exception {
        JsonObject partner = new JsonObject();
        partner.addProperty("partnerName", "Fuel Stop");
        StandInServer.table(DataEndpoints.PARTNERS).put("1", partner);
        DwApp app = signedIn("820000011");
        VitalityDashboardFragment dashboard = (VitalityDashboardFragment) ((TabFragment) RunningApp.shown(app)).adapter.getItem(0);
        await(() -> SignedInApp.shows(dashboard.getView().findViewById(R.id.rentalScoreValue), "87"));

        PartnerNameReceiver partners = (PartnerNameReceiver) SignedInApp.open(app, "PartnerFragment");
        await(() -> SignedInApp.shows(partners.getView(), "Fuel Stop"));

        PanicButtonFragment panic = (PanicButtonFragment) SignedInApp.open(app, "PanicButtonTestFragment");
        panic.getView().findViewById(R.id.find_for_hospital).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals("geo:0,0?q=hospital", map.getDataString());
        // Back from the next screen, the partners show again.
        app.getSupportFragmentManager().popBackStack();
        await(() -> partners.isResumed() && SignedInApp.shows(partners.getView(), "Fuel Stop"));

        DiagnosticsFragment settings = (DiagnosticsFragment) SignedInApp.open(app, "SettingsFragment");
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.avis_settings_layout).getVisibility());
        settings.getView().findViewById(R.id.sensor_diagnostic).performClick();
        await(() -> RunningApp.shown(app) instanceof TagDiagnosticsFragment);

        // A code entered, and its linking screen left before the vehicles pull answers: the answer links nothing.
        // Some time after the last pull, which the SDK would otherwise skip as recent (20 s).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(21));
        int pulls = StandInServer.receivedAt("/mobile/v3/get_vehicles_v2").size();
        Bundle code = new Bundle();
        code.putString("BARCODE", "AA:BB:CC:00:00:24");
        code.putBoolean("IS_LOGGED_IN_PROCESS", false);
        VehicleTagLinkFragment linking = new VehicleTagLinkFragment();
        linking.setArguments(code);
        app.showFragment("LoadingDetailsFragment", linking);
        app.getSupportFragmentManager().executePendingTransactions();
        app.getSupportFragmentManager().popBackStackImmediate();
        await(() -> StandInServer.receivedAt("/mobile/v3/get_vehicles_v2").size() > pulls);
        long answered = System.currentTimeMillis() + 2_000;
        await(() -> System.currentTimeMillis() > answered);
        assertTrue(RunningApp.shown(app) instanceof TagDiagnosticsFragment);
        assertTrue(StandInServer.receivedAt("/vd/associate").isEmpty());
    }

    @Test
    public void additionalDriverIsAddedThenRemoved() throws Exception {
        DwApp app = signedIn("820000012");
        String appUserId = com.talvario.drivewell.api.SPService.getSPService(app).getAppUserId();
        AdditionalDriverFragment screen = (AdditionalDriverFragment) SignedInApp.open(app, "AdditionalDriverFragment");
        View submit = screen.getView().findViewById(R.id.submit);
        await(() -> submit.getVisibility() == View.VISIBLE);
        ((EditText) screen.getView().findViewById(R.id.nameEditText)).setText("Kim");
        submit.performClick();
        confirm();
        await(() -> SignedInApp.shows(screen.getView().findViewById(R.id.additional_driver_layout), "Kim"));
        assertTrue(StandInServer.table(ScreensEndpoints.PARTNER_DRIVERS).containsKey(appUserId));

        screen.getView().findViewById(R.id.remove_additional_user).performClick();
        confirm();
        await(() -> !StandInServer.table(ScreensEndpoints.PARTNER_DRIVERS).containsKey(appUserId) && submit.getVisibility() == View.VISIBLE);
    }

    /** The variant as its SplashActivity opens it, signed in by mobile number and the gateway's PIN, on its tabs. */
    private DwApp signedIn(String number) throws Exception {
        StandInServer.start();
        RunningApp.grantPermissions(RuntimeEnvironment.getApplication());
        Intent main = new Intent(RuntimeEnvironment.getApplication(), za.co.vitalitydrive.avis.DwApp.class);
        org.robolectric.android.controller.ActivityController<za.co.vitalitydrive.avis.DwApp> variant =
                Robolectric.buildActivity(za.co.vitalitydrive.avis.DwApp.class, main);
        variant.get().setTheme(R.style.AppTheme_NoActionBar);
        DwApp app = variant.setup().get();
        app.getSharedPreferences().edit().putBoolean(DashboardFragment.PREF_SHOWED_DATA_PRIVACY_FRAGMENT, true).apply();
        await(() -> app.findViewById(R.id.getStarted));
        app.findViewById(R.id.getStarted).performClick();
        await(() -> app.findViewById(R.id.mobileNumberEditText));
        ((EditText) app.findViewById(R.id.nameEditText)).setText("Pat");
        ((EditText) app.findViewById(R.id.mobileNumberEditText)).setText(number);
        String phone = ((MobileNumberFragment) RunningApp.shown(app)).countryCode + number;
        // The gateway's user, with the vehicle score the dashboard asks for as soon as the sign-in is in.
        JsonObject user = new JsonObject();
        String account = number;
        user.addProperty("cellphoneNumber", phone);
        user.addProperty("userId", account);
        user.addProperty("appUserId", "1" + account);
        StandInServer.table(DataEndpoints.USERS).put(phone, user);
        accounts.add(account);
        StandInServer.table(DataEndpoints.APP_SERVER + "get_vehicle_scores").put(account,
                JsonParser.parseString("{\"vehicles\":[{\"score\":87.4,\"score_daily\":72,\"distance\":12.5,\"trips\":3}]}"));
        app.findViewById(R.id.continueButton).performClick();
        await(() -> app.findViewById(R.id.pin_1));
        String pin = DataEndpoints.pinFor(phone);
        int[] fields = {R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) app.findViewById(fields[i])).setText(pin.substring(i, i + 1));
        }
        app.findViewById(R.id.continueButton).performClick();
        await(() -> app.getModel().isAuthenticated());
        await(() -> RunningApp.shown(app) instanceof TabFragment);
        return app;
    }

    private static void confirm() throws InterruptedException {
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());
    }
}
