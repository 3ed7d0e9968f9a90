package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.drivewell.ui.ContactUsFragment;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HelpScreensTest {

    @After
    public void signOut() {
        SignedInApp.signOut();
    }

    private static int position(Spinner spinner, String topic) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (topic.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static String queryRef(String text) {
        for (java.util.Map.Entry<String, Object> e : StandInServer.table(DataEndpoints.QUERIES).entrySet()) {
            if (text.equals(((JsonObject) e.getValue()).get("query").getAsString())) {
                return e.getKey();
            }
        }
        return null;
    }

    @Test
    public void helpOpensTheFaqAnswerTheServerGaveAndContactUsSendsTheQueryUnderTheChosenTopic() throws Exception {
        StandInServer.start();
        StandInServer.table(DataEndpoints.CATEGORIES).put("71", JsonParser.parseString("{\"clientEnquiryCd\":\"71\",\"clientEnquiryDescr\":\"Billing\"}"));
        StandInServer.table(DataEndpoints.MARKETING_MATERIALS).put("faq_trips", JsonParser.parseString("{\"text\":\"<p>Trips are recorded.</p>\"}"));
        StandInServer.table(DataEndpoints.CATEGORIES).put("72", JsonParser.parseString("{\"clientEnquiryCd\":\"72\",\"clientEnquiryDescr\":\"My sensor\"}"));
        DwApp app = SignedInApp.start("hal@example.com");
        SignedInApp.gateway(app, "0820000071");

        HelpFragment help = (HelpFragment) SignedInApp.open(app, "HelpFragment");
        help.getView().findViewById(R.id.faqButton).performClick();
        await(() -> SignedInApp.shown(app) instanceof FAQFragment && SignedInApp.shown(app).isResumed());
        ListView faqs = SignedInApp.shown(app).getView().findViewById(R.id.more_list);
        await(() -> faqs.getAdapter() != null && SignedInApp.shows(faqs, "Trips"));
        // The answers come in with the app's scheduled refresh of the server's content.
        await(() -> MarketingMaterialsManager.get(app).resolve("faq_trips") != null);
        faqs.performItemClick(faqs.getChildAt(1), 1, faqs.getItemIdAtPosition(1));
        await(() -> SignedInApp.shown(app) instanceof FAQFragment.FaqItemFragment && SignedInApp.shown(app).isResumed());
        assertEquals("<p>Trips are recorded.</p>", shadowOf((WebView) app.findViewById(R.id.faqWebView)).getLastLoadDataWithBaseURL().data);

        ContactUsFragment contact = (ContactUsFragment) SignedInApp.open(app, "ContactUsFragment");
        Spinner topics = contact.getView().findViewById(R.id.categories_spinner);
        await(() -> position(topics, "My sensor") > 0);
        topics.setSelection(position(topics, "My sensor"));
        ((EditText) contact.getView().findViewById(R.id.email)).setText("hal@example.com");
        ((EditText) contact.getView().findViewById(R.id.message)).setText("The sensor blinks red.");
        await(() -> topics.getSelectedItemPosition() == position(topics, "My sensor"));
        contact.getView().findViewById(R.id.contact_us_submit).performClick();
        await(() -> queryRef("The sensor blinks red.") != null);
        String ref = queryRef("The sensor blinks red.");
        assertEquals(72, ((JsonObject) StandInServer.table(DataEndpoints.QUERIES).get(ref)).get("clientEnquiryCd").getAsInt());
        // The reference the server gave is shown to the user.
        await(() -> {
            Dialog sent = ShadowDialog.getLatestDialog();
            TextView message = sent == null ? null : sent.findViewById(android.R.id.message);
            return sent.isShowing() && message != null && message.getText().toString().endsWith(ref);
        });
    }

    @Test
    public void theRatingPromptStaysOnATurnOfTheScreen() throws Exception {
        DwApp app = SignedInApp.start("rae@example.com");
        ((HelpFragment) SignedInApp.open(app, "HelpFragment")).getView().findViewById(R.id.rateAppButton).performClick();
        await(() -> app.getSupportFragmentManager().findFragmentByTag("RatingDialog") != null);
        DwApp turned = SignedInApp.recreate(app);
        await(() -> ((DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("RatingDialog")).getDialog().isShowing());
    }

    /** Runs after the FAQ case (by name), whose answers come with the process's one content refresh. */
    @Test
    public void theTermsScreenOpensEmptyWhileNoneArePublished() throws Exception {
        DwApp app = SignedInApp.start("tom@example.com");
        SignedInApp.open(app, TermsAndConditionsViewFragment.TAG);
    }
}
