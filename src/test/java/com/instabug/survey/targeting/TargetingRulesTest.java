package com.instabug.survey.targeting;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TargetingRulesTest {
    private static final String RULES = "{\"primitive_types\":["
            + "{\"key\":\"app_version\",\"operator\":\"equal\",\"value\":\"2.1\"},"
            + "{\"key\":\"sessions_count\",\"value\":\"3\"}],"
            + "\"events\":[{\"event_type\":\"purchase\",\"count\":2}],"
            + "\"trigger\":{\"user_event\":\"checkout\",\"trigger_after\":5},"
            + "\"frequency\":{\"frequency_type\":2,\"showing_surveys_interval\":7},"
            + "\"operator\":\"or\"}";

    @Test
    public void parsedRulesKeepCompleteConditionsAndSurviveASaveAndReload() throws Exception {
        TargetingRules rules = new TargetingRules();
        rules.fromJson(RULES);

        assertEquals(1, rules.getFilteredPrimitiveAttributes().size());
        assertEquals("app_version", rules.getFilteredPrimitiveAttributes().get(0).getKey());

        TargetingRules reloaded = new TargetingRules();
        reloaded.fromJson(rules.toJson());

        JSONObject saved = new JSONObject(reloaded.toJson());
        assertEquals(5, saved.getJSONObject("trigger").getInt("trigger_after"));
        assertEquals("purchase", saved.getJSONArray("events").getJSONObject(0).getString("event_type"));
        assertEquals(7, reloaded.getFrequency().getShowingSurveysInterval());
        assertEquals("or", reloaded.getOperator());
    }
}
