package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.DataEndpoints;
import standin.server.SdkEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class ProfileSettingsScreensTest {

    @After
    public void signOut() {
        SignedInApp.signOut();
    }

    private static EditText emailRow(LinearLayout rows) {
        EditText last = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText row = rows.getChildAt(i).findViewById(R.id.profileRowEditText);
            if (row != null && (row.getInputType() & android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) == android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                last = row;
            }
        }
        return last;
    }

    @Test
    public void anEditedNameIsSavedAndForgetMeDeletesTheUserAndSignsOut() throws Exception {
        StandInServer.start();
        SdkEndpoints.addAccount("email", "pat@example.com", "Dana", "Driver");
        JsonObject account = (JsonObject) StandInServer.table("users").get("pat@example.com");
        account.addProperty("name_primary", "Dana");
        account.addProperty("name_secondary", "Driver");
        account.addProperty("username", "danadriver");
        account.addProperty("mobile", "0820000088");
        DwApp app = SignedInApp.start("pat@example.com");
        SignedInApp.gateway(app, "0820000088");

        EditProfileFragment edit = (EditProfileFragment) SignedInApp.open(app, "EditProfileFragment");
        LinearLayout rows = edit.getView().findViewById(R.id.profileContainerLayout);
        EditText firstName = rows.findViewById(R.id.profileRowEditText);
        await(() -> "Dana".contentEquals(firstName.getText()));
        assertTrue(SignedInApp.shows(rows, "XXXXXX0088"));
        firstName.setText("Danielle");
        // The e-mail row is required and the profile read back holds none: the user types it.
        emailRow(rows).setText("pat@example.com");
        await(() -> edit.getView().findViewById(R.id.saveProfileLayout).isEnabled());
        edit.getView().findViewById(R.id.saveProfileLayout).performClick();
        await(() -> edit.getView().findViewById(R.id.successMessage).getVisibility() == View.VISIBLE);
        JsonObject saved = (JsonObject) StandInServer.table("profiles").get("pat@example.com");
        assertEquals("Danielle", saved.get("first_name").getAsString());
        // The mobile row shows the number masked; the number itself is what is saved.
        assertEquals("0820000088", saved.get("mobile").getAsString());

        SettingsFragment settings = (SettingsFragment) SignedInApp.open(app, "SettingsFragment");
        settings.getView().findViewById(R.id.km_radio_button).performClick();
        assertFalse(app.isMilesPreferred());
        settings.getView().findViewById(R.id.miles_radio_button).performClick();
        assertTrue(app.isMilesPreferred());

        settings.getView().findViewById(R.id.forgetMeButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> StandInServer.table(DataEndpoints.USERS).get("0820000088") == null);
        await(() -> !app.getModel().isAuthenticated() && SignedInApp.shown(app) instanceof WelcomeFragment);
    }

    @Test
    public void arabicChosenInSettingsRestartsOntoAWorkingDashboard() throws Exception {
        DwApp app = SignedInApp.start("lang@example.com");
        // The dashboard's announcements item reads the newest announcement's date, in English and,
        // restarted, in Arabic (it crashed there on the English date).
        LiveData<Long> english = new ViewModelProvider(app).get(AnnouncementsViewModel.class).getRecentDate();
        await(() -> english.getValue() != null);
        SettingsFragment settings = (SettingsFragment) SignedInApp.open(app, "SettingsFragment");
        Spinner languages = settings.getView().findViewById(R.id.settingsChangeLanguageSpinner);
        await(() -> languages.getOnItemSelectedListener() != null);
        languages.setSelection(1);
        await(app::isFinishing);
        DwApp arabic = Robolectric.buildActivity(DwApp.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LiveData<Long> date = new ViewModelProvider(arabic).get(AnnouncementsViewModel.class).getRecentDate();
        await(() -> date.getValue() != null);
        assertEquals(english.getValue(), date.getValue());
    }
}
