package com.talvario.drivewell.app;

import static com.talvario.drivewell.app.SignedInApp.await;
import static com.talvario.drivewell.app.SignedInApp.shown;
import static com.talvario.drivewell.app.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talvario.drivewell.AppRunner;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.ui.FinishQuestionsFragment;
import com.talvario.drivewell.ui.OnlineAssessmentsFragment;
import com.talvario.drivewell.ui.OnlineQuestionnaireFragment;
import com.talvario.drivewell.ui.QuestionsFragment;
import com.talvario.drivewell.widgets.DwWebViewClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import standin.server.DataEndpoints;
import standin.server.StandInServer;

/** The online questionnaire, opened by the app's link, answered and sent. */
@RunWith(AppRunner.class)
@Config(application = DwApplication.class)
public class QuestionnaireScreensTest {

    @After
    public void tearDown() {
        StandInServer.table(DataEndpoints.QUESTIONNAIRES).remove("41");
        StandInServer.table(DataEndpoints.ANSWERS).keySet().removeIf(key -> key.endsWith("/41"));
        SignedInApp.signOut();
    }

    @Test
    public void aLinkOpensTheQuestionnairesWhoseAnswersAreSentAndScored() throws Exception {
        StandInServer.start();
        StandInServer.table(DataEndpoints.QUESTIONNAIRES).put("41", JsonParser.parseString("{\"questionnaireNo\":9,"
                + "\"questionnaireCd\":41,\"name\":\"Road sense\",\"body\":\"Five minutes\",\"hasVideo\":false,"
                + "\"landing\":{\"header\":\"Road sense check\",\"body\":\"How well do you know the road?\",\"footer\":\"\"},"
                + "\"questions\":[{\"questionCd\":4101,\"type\":\"radio\",\"body\":\"Safe following distance?\","
                + "\"answers\":[{\"answerCd\":1,\"text\":\"One second\"},{\"answerCd\":2,\"text\":\"Three seconds\"}],"
                + "\"correctAnswers\":[{\"answerCd\":2,\"text\":\"Three seconds\"}]}]}"));
        DwApp app = SignedInApp.start("quinn@example.com");
        SignedInApp.gateway(app, "0820000081");

        // A link in the app's web content.
        new DwWebViewClient(app).shouldOverrideUrlLoading(null, "drivewell://open?page=questionnaires");
        await(() -> shown(app) instanceof OnlineAssessmentsFragment && shown(app).isResumed());
        RecyclerView list = shown(app).getView().findViewById(R.id.questionnaires_rv);
        await(() -> shows(list, "Road sense") && shows(list, app.getString(R.string.online_video_coming_soon)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.take_questionnaire).performClick();

        await(() -> shown(app) instanceof OnlineQuestionnaireFragment && shown(app).isResumed());
        assertEquals(true, shows(shown(app).getView(), "How well do you know the road?"));
        shown(app).getView().findViewById(R.id.start_button).performClick();

        await(() -> shown(app) instanceof QuestionsFragment && shown(app).isResumed());
        View questions = shown(app).getView();
        RadioGroup choices = questions.findViewById(R.id.answer_radio_group);
        await(() -> choices.getChildCount() == 2);
        ((RadioButton) choices.getChildAt(1)).performClick();
        questions.findViewById(R.id.done_question).performClick();

        await(() -> shown(app) instanceof FinishQuestionsFragment && shown(app).isResumed());
        assertEquals(true, shows(shown(app).getView(), app.getString(R.string.out_of, 1, 1)));
        JsonArray sent = (JsonArray) StandInServer.table(DataEndpoints.ANSWERS).get(SPService.getSPService(app).getAppUserId() + "/41");
        assertEquals(4101, sent.get(0).getAsJsonObject().get("questionCd").getAsInt());
        assertEquals(2, sent.get(0).getAsJsonObject().getAsJsonArray("answers").get(0).getAsJsonObject().get("answerCd").getAsInt());

        // The app's web content shows also with an image whose source is not in double quotes.
        View web = new DwWebViewClient(app).buildWebView("<p>Road sense <img src='road.png'></p>");
        assertEquals("<p>Road sense <img src='road.png'></p>", shadowOf((WebView) web.findViewById(R.id.dialogWebView)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aPageLeftTwoPagesBehindShowsItsAnswersAgainAndTheyAreSent() throws Exception {
        StandInServer.start();
        String radio = "\"type\":\"radio\",\"body\":\"%s\",\"answers\":[{\"answerCd\":1,\"text\":\"Yes\"},"
                + "{\"answerCd\":2,\"text\":\"No\"}],\"correctAnswers\":[{\"answerCd\":1,\"text\":\"Yes\"}]}";
        StandInServer.table(DataEndpoints.QUESTIONNAIRES).put("41", JsonParser.parseString("{\"questionnaireNo\":9,"
                + "\"questionnaireCd\":41,\"name\":\"Road sense\",\"body\":\"Five minutes\",\"hasVideo\":false,"
                + "\"landing\":{\"header\":\"Road sense check\",\"body\":\"How well do you know the road?\",\"footer\":\"\"},"
                + "\"questions\":[{\"questionCd\":4101,\"type\":\"checkbox\",\"body\":\"Before you turn?\","
                + "\"answers\":[{\"answerCd\":1,\"text\":\"Mirrors\"},{\"answerCd\":2,\"text\":\"Horn\"}],"
                + "\"correctAnswers\":[{\"answerCd\":1,\"text\":\"Mirrors\"}]},"
                + "{\"questionCd\":4102," + String.format(radio, "Indicate?") + ",{\"questionCd\":4103," + String.format(radio, "Slow down?") + "]}"));
        DwApp app = SignedInApp.start("quinn@example.com");
        SignedInApp.gateway(app, "0820000081");
        new DwWebViewClient(app).shouldOverrideUrlLoading(null, "drivewell://open?page=questionnaires");
        await(() -> shown(app) instanceof OnlineAssessmentsFragment && shown(app).isResumed());
        RecyclerView list = shown(app).getView().findViewById(R.id.questionnaires_rv);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.take_questionnaire).performClick();
        await(() -> shown(app) instanceof OnlineQuestionnaireFragment && shown(app).isResumed());
        shown(app).getView().findViewById(R.id.start_button).performClick();
        await(() -> shown(app) instanceof QuestionsFragment && shown(app).isResumed());
        Fragment questions = shown(app);

        await(() -> shows(page(questions), "Horn"));
        ((ViewGroup) page(questions).findViewById(R.id.question_checkbox_layout)).getChildAt(2).performClick();
        questions.getView().findViewById(R.id.next_question).performClick();
        await(() -> shows(page(questions), "Indicate?") && shows(page(questions), "Yes"));
        ((RadioGroup) page(questions).findViewById(R.id.answer_radio_group)).getChildAt(0).performClick();
        questions.getView().findViewById(R.id.next_question).performClick();
        // The third page drops the first page's view; back there, its boxes are built again, ticked.
        await(() -> shows(page(questions), "Slow down?"));
        questions.getView().findViewById(R.id.back_question).performClick();
        questions.getView().findViewById(R.id.back_question).performClick();
        await(() -> shows(page(questions), "Horn"));
        assertTrue(((CheckBox) ((ViewGroup) page(questions).findViewById(R.id.question_checkbox_layout)).getChildAt(2)).isChecked());
        questions.getView().findViewById(R.id.next_question).performClick();
        questions.getView().findViewById(R.id.next_question).performClick();
        await(() -> shows(page(questions), "Slow down?") && shows(page(questions), "No"));
        ((RadioGroup) page(questions).findViewById(R.id.answer_radio_group)).getChildAt(0).performClick();
        questions.getView().findViewById(R.id.done_question).performClick();

        await(() -> shown(app) instanceof FinishQuestionsFragment && shown(app).isResumed());
        JsonArray sent = (JsonArray) StandInServer.table(DataEndpoints.ANSWERS).get(SPService.getSPService(app).getAppUserId() + "/41");
        assertEquals(3, sent.size());
        for (JsonElement question : sent) {
            // One answer each, the first: "Mirrors", "Yes", "Yes".
            JsonArray answers = question.getAsJsonObject().getAsJsonArray("answers");
            assertEquals(1, answers.size());
            assertEquals(1, answers.get(0).getAsJsonObject().get("answerCd").getAsInt());
        }
    }

    /** The questions' page shown now: the pager resumes only that one. */
    private static View page(Fragment questions) {
        for (Fragment page : questions.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page.getView();
            }
        }
        return null;
    }
}
