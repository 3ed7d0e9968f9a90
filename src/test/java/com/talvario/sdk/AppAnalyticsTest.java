package com.talvario.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.test.core.app.ApplicationProvider;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.types.AppAnalyticsEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The app's analytics events as the process lifecycle logs them: each foreground stay is one UI session. */
@RunWith(RobolectricTestRunner.class)
public class AppAnalyticsTest extends AppSignInTest.Started {
    @Test
    public void aForegroundStaysStartAndEndEventsCarryTheSameNewSessionId() {
        AppAnalyticsManager analytics = new AppAnalyticsManager(ApplicationProvider.getApplicationContext());
        List<AppAnalyticsEvent> events = new ArrayList<>();
        ReflectionHelpers.setField(analytics, "tupleWriter", new TupleWriter() {
            @Override public void clear() {}
            @Override public void logWiFi(String reason) {}
            @Override public void record(Object o) { record(o, false); }
            @Override public void record(Object o, boolean force) {
                if (o instanceof AppAnalyticsEvent) {
                    events.add((AppAnalyticsEvent) o);
                }
            }
        });

        analytics.logAppDidEnterForeground();
        analytics.logAppDidExitForeground();
        analytics.logAppDidEnterForeground();
        analytics.logAppDidExitForeground();

        assertEquals("cmt_start_session", events.get(0).action);
        assertNotNull(events.get(0).uiSessionId);
        assertEquals(events.get(0).uiSessionId, events.get(1).uiSessionId);
        assertNotNull(events.get(2).uiSessionId);
        assertEquals(events.get(2).uiSessionId, events.get(3).uiSessionId);
    }
}
