package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.ui.ContactUsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class HelpScreensTest {

    @After
    public void signOut() {
        SignedInApp.signOut();
    }

    @Test
    public void helpOpensTheFaqListAndContactUsSendsTheQueryUnderTheChosenTopic() throws Exception {
        StandInServer.start();
        StandInServer.table(DataEndpoints.CATEGORIES).put("1", JsonParser.parseString("{\"clientEnquiryCd\":\"1\",\"clientEnquiryDescr\":\"Billing\"}"));
        StandInServer.table(DataEndpoints.CATEGORIES).put("2", JsonParser.parseString("{\"clientEnquiryCd\":\"2\",\"clientEnquiryDescr\":\"My sensor\"}"));
        DwApp app = SignedInApp.start("hal@example.com");
        SignedInApp.gateway(app, "0820000077");

        HelpFragment help = (HelpFragment) SignedInApp.open(app, "HelpFragment");
        help.getView().findViewById(R.id.faqButton).performClick();
        await(() -> SignedInApp.shown(app) instanceof FAQFragment && SignedInApp.shown(app).isResumed());
        ListView faqs = SignedInApp.shown(app).getView().findViewById(R.id.more_list);
        await(() -> faqs.getAdapter() != null && SignedInApp.shows(faqs, "Trips"));

        ContactUsFragment contact = (ContactUsFragment) SignedInApp.open(app, "ContactUsFragment");
        Spinner topics = contact.getView().findViewById(R.id.categories_spinner);
        await(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 3);
        topics.setSelection(2);
        ((EditText) contact.getView().findViewById(R.id.email)).setText("hal@example.com");
        ((EditText) contact.getView().findViewById(R.id.message)).setText("The sensor blinks red.");
        await(() -> topics.getSelectedItemPosition() == 2);
        contact.getView().findViewById(R.id.contact_us_submit).performClick();
        await(() -> !StandInServer.table(DataEndpoints.QUERIES).isEmpty());
        JsonObject query = (JsonObject) StandInServer.table(DataEndpoints.QUERIES).values().iterator().next();
        assertEquals(2, query.get("clientEnquiryCd").getAsInt());
        assertEquals("The sensor blinks red.", query.get("query").getAsString());
        // The reference the server gave is shown to the user.
        await(() -> {
            Dialog sent = ShadowDialog.getLatestDialog();
            TextView message = sent == null ? null : sent.findViewById(android.R.id.message);
            return sent.isShowing() && message != null && message.getText().toString().endsWith("Q1");
        });
    }
}
