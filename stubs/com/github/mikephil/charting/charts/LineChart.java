package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's line chart view (not served): draws each data set as a line over
 * the axes' range, and turns a drag into highlighting the nearest value (told to the value
 * listener) with gesture start/end told to the gesture listener, as the library's chart does.
 */
public class LineChart extends android.view.View {
    private LineData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mTouchEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight[] mIndicesToHighlight;
    private Highlight mLastHighlighted;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;
    private float mDownX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        mData = data;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
            }
        }
        if (min <= max) {
            mAxisLeft.calculate(min, max);
            mAxisRight.calculate(min, max);
            mXAxis.calculate(minX, maxX);
        }
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setLastHighlighted(Highlight highlight) {
        mLastHighlighted = highlight;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    /** Highlights these values without telling the listener; null clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        setLastHighlighted(highs == null || highs.length == 0 ? null : highs[0]);
        invalidate();
    }

    /** Highlights the value and tells the value listener (null: nothing selected). */
    public void highlightValue(Highlight high) {
        Entry entry = high == null ? null : entryFor(high);
        if (entry == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[] {high};
        }
        setLastHighlighted(high);
        if (mSelectionListener != null) {
            if (entry == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(entry, high);
            }
        }
        invalidate();
    }

    /** The highlight of the value nearest on the x axis to a touch at (x, y). */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0) {
            return null;
        }
        float valueX = getWidth() <= 0 ? mXAxis.mAxisMinimum
                : mXAxis.mAxisMinimum + mXAxis.mAxisRange * (x / getWidth());
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSets().get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(e.getX() - valueX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    private Entry entryFor(Highlight high) {
        if (mData == null || high.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        ILineDataSet set = mData.getDataSets().get(high.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == high.getX() && e.getY() == high.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mLastGesture != ChartTouchListener.ChartGesture.DRAG && mDragEnabled
                        && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    if (mGestureListener != null) {
                        mGestureListener.onChartGestureStart(event, mLastGesture);
                    }
                }
                if (mLastGesture == ChartTouchListener.ChartGesture.DRAG && mHighlightPerDragEnabled) {
                    highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mLastGesture == ChartTouchListener.ChartGesture.NONE) {
                    mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    if (mGestureListener != null) {
                        mGestureListener.onChartSingleTapped(event);
                    }
                    if (mHighlightPerTapEnabled) {
                        highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
                    }
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float rangeX = mXAxis.mAxisRange == 0 ? 1 : mXAxis.mAxisRange;
        float rangeY = mAxisLeft.mAxisRange == 0 ? 1 : mAxisLeft.mAxisRange;
        mPaint.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = (e.getX() - mXAxis.mAxisMinimum) / rangeX * getWidth();
                float py = getHeight() - (e.getY() - mAxisLeft.mAxisMinimum) / rangeY * getHeight();
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mPaint);
        }
    }
}
