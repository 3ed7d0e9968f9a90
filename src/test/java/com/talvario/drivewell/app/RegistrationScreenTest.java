package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.RunningApp.await;
import static com.talvario.drivewell.app.RunningApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class RegistrationScreenTest {

    @After
    public void signOut() {
        RunningApp.signOut();
    }

    @Test
    public void registrationRefusesAnEmptyNameThenRegistersAfterTheTerms() throws Exception {
        DwApp app = RunningApp.start();
        app.findViewById(R.id.register).performClick();
        RegistrationFragment page = await(() -> shown(app) instanceof RegistrationFragment ? (RegistrationFragment) shown(app) : null);
        RegistrationHelper form = page.registrationHelper;

        for (String name : new String[] {"firstName", "nameSecondary"}) {
            ViewGroup row = (ViewGroup) form.getRegFieldFromName(name).getEditText().getParent();
            int boxes = 0;
            for (int i = 0; i < row.getChildCount(); i++) {
                boxes += row.getChildAt(i) instanceof EditText && row.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            assertEquals(name, 1, boxes);
        }
        form.getRegFieldFromName("firstName").getEditText().setText("Ada");
        form.getRegFieldFromName("email").getEditText().setText("ada@example.com");
        assertFalse(page.mButton.isEnabled());
        form.getRegFieldFromName("nameSecondary").getEditText().setText("Lovelace");
        assertTrue(page.mButton.isEnabled());

        page.mButton.performClick();
        RegisterTermsFragment terms = await(() -> shown(app) instanceof RegisterTermsFragment ? (RegisterTermsFragment) shown(app) : null);
        assertFalse(app.findViewById(R.id.termsContinueButton).isEnabled());
        app.findViewById(R.id.agreeOnTermsCheckBox).performClick();
        assertTrue(app.findViewById(R.id.termsContinueButton).isEnabled());
        app.findViewById(R.id.agreeOnTermsCheckBox).performClick();
        assertFalse(app.findViewById(R.id.termsContinueButton).isEnabled());
        app.findViewById(R.id.agreeOnTermsCheckBox).performClick();
        assertTrue(((CheckBox) app.findViewById(R.id.agreeOnTermsCheckBox)).isChecked());
        app.findViewById(R.id.termsContinueButton).performClick();

        await(() -> !StandInServer.receivedAt("/mobile/v3/register").isEmpty());
        JsonObject sent = (JsonObject) StandInServer.table("profiles").get("ada@example.com");
        assertEquals("Ada", sent.get("first_name").getAsString());
        assertEquals("Lovelace", sent.get("name_secondary").getAsString());
        assertEquals("ada@example.com", sent.get("email").getAsString());
        await(() -> app.getModel().isAuthenticated());
    }

    /** Continue is enabled only when every field holds a valid value: trimmed names of three letters or more, an e-mail address. */
    @Test
    public void continueFollowsTheFieldRules() throws Exception {
        DwApp app = RunningApp.start();
        app.findViewById(R.id.register).performClick();
        RegistrationFragment page = await(() -> shown(app) instanceof RegistrationFragment ? (RegistrationFragment) shown(app) : null);
        RegistrationHelper form = page.registrationHelper;
        form.getRegFieldFromName("nameSecondary").getEditText().setText("Lovelace");
        form.getRegFieldFromName("email").getEditText().setText(" ada@example.com ");

        form.getRegFieldFromName("firstName").getEditText().setText("   ");
        assertFalse(page.mButton.isEnabled());
        form.getRegFieldFromName("firstName").getEditText().setText("Al ");
        assertFalse(page.mButton.isEnabled());
        form.getRegFieldFromName("firstName").getEditText().setText("Ada");
        assertTrue(page.mButton.isEnabled());
        form.getRegFieldFromName("email").getEditText().setText("ada@");
        assertFalse(page.mButton.isEnabled());
    }
}
