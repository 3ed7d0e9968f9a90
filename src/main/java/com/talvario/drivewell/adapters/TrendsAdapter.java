/*
 * Renders each Trend as a list row with a title, a line chart of its scores over time, a ticker
 * showing one score and a date text. getView picks colours and a title from the trend's handle,
 * then builds the chart data from getXYValues. By default the last data point is shown as the
 * current score and date. Outside the dashboard, dragging on the chart highlights points and shows
 * each selected point's score and date. While the drag lasts, scrolling is turned off on the
 * parent, which must be a GraphListView. When a gesture other than a single tap ends, the
 * highlight is cleared, scrolling is turned back on, and the display returns to the last point.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.DateScore;
import com.talvario.drivewell.api.model.Trend;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.widgets.GraphListView;
import com.talvario.sdk.CLog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.robinhood.ticker.TickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendsAdapter extends ArrayAdapter {
    public static final String TAG = "TrendsAdapter";
    private Context context;
    private List<Trend> scoreHistories;
    private boolean isDashboard;
    /**
     * Formats dates shown under the score, using the default locale and the pattern month, day,
     * year.
     */
    private SimpleDateFormat formatter;

    /**
     * scoreHistories is the same list given to the base adapter, so getView and the base count
     * read the same trends.
     */
    public TrendsAdapter(Context context, int resource, List<Trend> objects, boolean isDashboard) {
        super(context, resource, resource, objects);
        this.context = context;
        this.scoreHistories = objects;
        this.isDashboard = isDashboard;
        this.formatter = new SimpleDateFormat( "MMM d, yyyy" );
    }

    /**
     * The parent is captured by the gesture listener and cast to GraphListView there, so this
     * adapter only works inside that list type when touch is enabled.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CLog.d(TAG, "getView");

        final Trend scoreHistory = this.scoreHistories.get(position);
        // Built before the empty check, so an empty trend yields an empty list here and the check
        // below returns before anything is read from it.
        List<Entry> yValues = getXYValues(scoreHistory);

        final TrendHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.trends_item, parent, false);

        }

        // A holder is taken from the view's tag when one is there; otherwise the child views are
        // looked up again.
        if (convertView.getTag() != null) {
            holder = (TrendHolder) convertView.getTag();
        }
        else {
            holder = new TrendHolder();
            holder.score = (TickerView) convertView.findViewById(R.id.score);
            holder.chart = (LineChart) convertView.findViewById(R.id.linechart);
            holder.graphTitle = (TextView) convertView.findViewById(R.id.graph_title);
            holder.date = (TextView) convertView.findViewById(R.id.date);
        }

        String title = "";
        // used when the handle is missing or unknown
        int animationColorId = R.color.tool_bar;
        int fillColorId = R.color.tool_bar;
        // A null handle skips the switch and leaves the tool_bar colours and an empty title.
        if (scoreHistory.handle != null){
            // Several handles share a palette. TIME_OF_DAY reuses the braking colours, DISTANCE
            // and NIGHT use the distraction colours, COVERAGE and ROADS use the overall colours,
            // and SMOOTHNESS uses the speeding colours.
            switch (scoreHistory.handle) {
                case OVERALL:
                    animationColorId = R.color.overall_line;
                    fillColorId = R.color.overall_under;
                    title = context.getResources().getString(R.string.trends_overall_title);
                    break;
                case SPEEDING:
                    animationColorId = R.color.speeding_line;
                    fillColorId = R.color.speeding_under;
                    title = context.getResources().getString(R.string.trends_speeding_title);
                    break;
                case ACCELERATION:
                    animationColorId = R.color.acceleration_line;
                    fillColorId = R.color.acceleration_under;
                    title = context.getResources().getString(R.string.trends_acceleration_title);
                    break;
                case BRAKING:
                    animationColorId = R.color.braking_line;
                    fillColorId = R.color.braking_under;
                    title = context.getResources().getString(R.string.trends_braking_title);
                    break;
                case CORNERING:
                    animationColorId = R.color.cornering_line;
                    fillColorId = R.color.cornering_under;
                    title = context.getResources().getString(R.string.trends_cornering_title);
                    break;
                case DISTRACTION:
                    animationColorId = R.color.distraction_line;
                    fillColorId = R.color.distraction_under;
                    title = context.getResources().getString(R.string.trends_distraction_title);
                    break;
                case TIME_OF_DAY:
                    animationColorId = R.color.braking_line;
                    fillColorId = R.color.braking_under;
                    title = context.getResources().getString(R.string.trends_time_of_day_title);
                    break;
                case DISTANCE:
                    title = context.getResources().getString(R.string.trends_distance_title);
                    animationColorId = R.color.distraction_line;
                    fillColorId = R.color.distraction_under;
                    break;
                case COVERAGE:
                    animationColorId = R.color.overall_line;
                    fillColorId = R.color.overall_under;
                    title = context.getResources().getString(R.string.trends_coverage_title);
                    break;
                case SMOOTHNESS:
                    title = context.getResources().getString(R.string.trends_smoothness_title);
                    animationColorId = R.color.speeding_line;
                    fillColorId = R.color.speeding_under;
                    break;
                case ROADS:
                    animationColorId = R.color.overall_line;
                    fillColorId = R.color.overall_under;
                    title = context.getResources().getString(R.string.trends_roads_title);
                    break;
                case NIGHT:
                    animationColorId = R.color.distraction_line;
                    fillColorId = R.color.distraction_under;
                    title = context.getResources().getString(R.string.trends_night_title);
                    break;
                default:
                    CLog.e(TAG, "supplied unknown handle " + scoreHistory.handle);
                    break;
            }
        }

        // The score ticker takes the line colour, so the number matches the chart line.
        holder.graphTitle.setText(title + " ");
        holder.score.setTextColor(ContextCompat
                .getColor(this.context, animationColorId));

        // An empty trend clears chart, date and score, which a recycled row may still show, and
        // returns early; returning here also avoids reading the last entry of an empty list below.
        if(scoreHistory.data.size() == 0) {
                holder.chart.clear();
                holder.date.setText("");
                holder.score.setText(null);
                return convertView;
        }

        // The line is 3 px wide with a filled area beneath it. Circles and value labels are off,
        // and highlighting stays on so dragging can select points.
        LineDataSet set1;
        set1 = new LineDataSet(yValues);
        set1.setColor(ContextCompat
                .getColor(this.context, animationColorId));
        set1.setCircleColor(Color.TRANSPARENT);
        set1.setCircleRadius(1f);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setLineWidth(3f);
        set1.setDrawFilled(true);
        set1.setFillColor(
                ContextCompat
                .getColor(this.context, fillColorId));
        set1.setValueTextSize(9f);
        set1.setHighlightEnabled(true);
        set1.setDrawHighlightIndicators(true);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        // create a data object with the datasets
        LineData data = new LineData(dataSets);

        // set data
        holder.chart.setData(data);
        // The chart's description label is turned off.
        holder.chart.getDescription().setEnabled(false);

        // Dashboard rows ignore all touch. Elsewhere, dragging moves the highlight because
        // highlight-per-drag is on. Tapping does not highlight, and scaling is off, so the x range
        // stays fixed.
        if (isDashboard){
            holder.chart.setTouchEnabled(false);
        }
        else{
            holder.chart.setTouchEnabled(true);
            holder.chart.setScaleEnabled(false);
            holder.chart.setDragEnabled(true);
            holder.chart.setHighlightPerDragEnabled(true);
            holder.chart.setHighlightPerTapEnabled(false);
        }

        // The last entry is treated as the most recent, which assumes trend data is ordered by
        // ascending date. This is the point restored after any gesture.
        final Entry mostRecentScore = yValues.get(yValues.size()-1);
        final TrendHolder holder1 = holder;
        // Stops the parent list from scrolling while the chart is dragged, and restores the
        // default score and date when the gesture ends.
        holder.chart.setOnChartGestureListener(new OnChartGestureListener(){
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                CLog.d(TAG, "gesture start: " + me.getX() + " "+me.getY() + " "+lastPerformedGesture.name());
                // Only a drag turns scrolling off, so the vertical list does not take over a
                // horizontal drag through the points.
                if (lastPerformedGesture == ChartTouchListener.ChartGesture.DRAG) {
                    GraphListView graphListView = (GraphListView)parent;
                    graphListView.setScrollingEnabled(false);
                }

            }


            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                CLog.d(TAG, "gesture end: " + me.getX() + " "+me.getY() + " "+lastPerformedGesture.name());
                // A single tap is excluded. Any other ending, such as a drag or fling, turns
                // scrolling back on, clears the highlight and resets the score and date to the
                // last point.
                if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
                    GraphListView graphListView = (GraphListView)parent;
                    graphListView.setScrollingEnabled(true);
                    holder1.chart.highlightValues(null);
                    holder1.chart.setLastHighlighted(null);
                    holder1.chart.invalidate();
                    holder1.score.setText("" + roundToTenth(mostRecentScore.getY()));
                    holder1.date.setText(CommonUtils.replaceArabicDigits(
                            "" + formatter.format(new Date((long) mostRecentScore.getX()))));
                }
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                // Highlights the entry nearest the touch position.
                Highlight h = holder1.chart.getHighlightByTouchPoint(me.getX(), me.getY());
                holder1.chart.highlightValue(h);
                CLog.d(TAG, "long press: " + me.getX() + " "+me.getY());
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                CLog.d(TAG, "single tap: " + me.getX() + " " + me.getY());
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                // Only logs when the vertical distance of the fling is larger than the horizontal
                // one. Nothing else changes.
                if (Math.abs(me2.getX() - me1.getX()) < Math.abs(me2.getY() - me1.getY())){
                    CLog.d(TAG, "gesture: Up and down fling");
                }
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });


        // Mirrors the highlight into the score and date views, and falls back to the last point
        // when nothing is selected.
        holder.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // An entry's x is its date in milliseconds, so it is cast back to long for
                // formatting. A y of 87.46 is shown as 87.5.
                holder1.score.setText("" + roundToTenth(e.getY()));
                holder1.date.setText(CommonUtils.replaceArabicDigits(
                        formatter.format(new Date( (long)e.getX() ))));
            }

            @Override
            public void onNothingSelected() {
                holder1.score.setText("" + roundToTenth(mostRecentScore.getY()));
                holder1.date.setText(CommonUtils.replaceArabicDigits(
                        formatter.format(new Date( (long)mostRecentScore.getX() ))));
            }
        });

        // X values are epoch milliseconds, so the axis labels go through DateXAxisFormatter
        // instead of showing raw numbers.
        XAxis xl = holder.chart.getXAxis();
        xl.setValueFormatter(new DateXAxisFormatter());
        xl.setDrawGridLines(false);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        AxisBase leftAxis = holder.chart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        // The y axis runs from a value in the integer resources up to a fixed 100.
        float axisMin = context.getResources().getInteger(R.integer.trendsYaxisMin);
        leftAxis.setAxisMinimum(axisMin);
        leftAxis.setAxisMaximum(100f);

        // hide the right axis
        AxisBase rightAxis = holder.chart.getAxisRight();
        rightAxis.setEnabled(false);

        // hide the legend
        holder.chart.getLegend().setEnabled(false);
        holder.chart.invalidate();

        // Before any interaction, the row shows the last point's date and score.
        holder.date.setText(CommonUtils.replaceArabicDigits(
                "" + formatter.format(new Date((long) mostRecentScore.getX()))));

        // an empty character followed by the digits 0-9
        char[] characterList = new char[11];
        characterList[0] = '\0';
        for (int digit = 0; digit < 10; digit++) {
            characterList[digit + 1] = (char) ('0' + digit);
        }
        // The served ticker (2.x) takes the characters as a string, without the leading empty one.
        holder.score.setCharacterLists(new String(characterList, 1, 10));
        // The score is rounded to one decimal before it reaches the ticker.
        holder.score.setText("" + roundToTenth(mostRecentScore.getY()));


        return convertView;
    }

    /**
     * Each DateScore becomes an entry with x set to its date in milliseconds and y set to its
     * score. List order is kept, and an empty data list gives an empty result.
     */
    public ArrayList<Entry> getXYValues(Trend scoreHistory) {
        ArrayList<Entry> yValues = new ArrayList<>();
        for(DateScore dateScore : scoreHistory.data) {
            yValues.add(new Entry(dateScore.date.getTime(), dateScore.score));
        }
        return yValues;
    }

    /**
     * Turns an axis value, holding epoch milliseconds, back into a date label of month and day.
     */
    public class DateXAxisFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            Date date = new Date((long) value);
            // A new formatter is built on each call, using the default locale, and its output is
            // passed through CommonUtils.replaceArabicDigits.
            SimpleDateFormat formatter = new SimpleDateFormat("MMM d");
            return CommonUtils.replaceArabicDigits(formatter.format(date));
        }
    }

    /**
     * Holds the views of one trend row. Its private constructor still lets the enclosing adapter
     * create instances.
     */
    public static class TrendHolder {
        TickerView score;
        LineChart chart;
        ViewGroup container;
        TextView graphTitle;
        TextView date;

        private TrendHolder() {}
    }

    /**
     * Rounds half up to one decimal place. 87.46 becomes 874.6, rounds to 875 and gives 87.5.
     * -0.25 becomes -2.5, rounds to -2 and gives -0.2.
     */
    public float roundToTenth(float score) {
        float temp = score * 10f;
        return Math.round(temp) / 10f;
    }
}
