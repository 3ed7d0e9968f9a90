package com.talvario.drivewell.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.github.mikephil.charting.charts.LineChart;
import com.robinhood.ticker.TickerView;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.DateScore;
import com.talvario.drivewell.api.model.Trend;
import com.talvario.drivewell.widgets.GraphListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * The trends list row: the latest score and its date above the chart; dragging across the chart
 * shows the score and date under the finger, and letting go brings back the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class TrendsAdapterTest {

    @Test
    public void rowShowsLatestScoreAndFollowsTheDrag() {
        Context context = ApplicationProvider.getApplicationContext();
        Date first = new Date(1_700_000_000_000L);
        Date latest = new Date(1_700_000_000_000L + 7L * 24 * 3600 * 1000);
        Trend trend = new Trend(Trend.Handle.OVERALL,
                Arrays.asList(new DateScore(first, 61.24f), new DateScore(latest, 87.46f)), null, 0f);
        TrendsAdapter adapter = new TrendsAdapter(context, R.layout.trends_item, Collections.singletonList(trend), false);
        GraphListView list = new GraphListView(context);

        View row = adapter.getView(0, null, list);
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");
        TextView date = row.findViewById(R.id.date);
        TickerView score = row.findViewById(R.id.score);
        assertEquals(format.format(latest), date.getText().toString());
        assertEquals("87.5", score.getText());
        assertEquals(context.getString(R.string.trends_overall_title) + " ",
                ((TextView) row.findViewById(R.id.graph_title)).getText().toString());

        LineChart chart = row.findViewById(R.id.linechart);
        chart.layout(0, 0, 1000, 200);
        long t = SystemClock.uptimeMillis();
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 100, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        assertEquals(format.format(first), date.getText().toString());
        // The ticker rolls to a new score over its animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("61.2", score.getText());

        chart.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(format.format(latest), date.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("87.5", score.getText());
    }

    /** A trend without scores shows no score, date or chart, also on a row that showed another trend. */
    @Test
    public void emptyTrendShowsNoScoreDateOrChart() {
        Context context = ApplicationProvider.getApplicationContext();
        Trend full = new Trend(Trend.Handle.OVERALL, Collections.singletonList(new DateScore(new Date(1_700_000_000_000L), 61.24f)), null, 0f);
        Trend empty = new Trend(Trend.Handle.BRAKING, Collections.emptyList(), null, 0f);
        TrendsAdapter adapter = new TrendsAdapter(context, R.layout.trends_item, Arrays.asList(full, empty), false);
        GraphListView list = new GraphListView(context);

        assertEquals("", ((TextView) adapter.getView(1, null, list).findViewById(R.id.date)).getText().toString());
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertTrue(TextUtils.isEmpty(((TickerView) row.findViewById(R.id.score)).getText()));
        assertNull(((LineChart) row.findViewById(R.id.linechart)).getData());
    }
}
