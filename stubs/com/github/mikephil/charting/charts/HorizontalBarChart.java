package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's horizontal bar chart view (not served): the values run along the horizontal axis (the
 * left axis' range), each bar drawn from the axis start to its value times the animator's phase, with the left axis'
 * limit lines and labels.
 */
public class HorizontalBarChart extends android.view.View {
    private BarData mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        mData = data;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                min = Math.min(min, Math.min(0f, e.getY()));
                max = Math.max(max, e.getY());
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
            }
        }
        if (min <= max) {
            mAxisLeft.calculate(min, max);
            mAxisRight.calculate(min, max);
            mXAxis.calculate(minX - data.getBarWidth() / 2f, maxX + data.getBarWidth() / 2f);
        }
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void setDescription(Description description) {
        mDescription = description;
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

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    private float valueToPx(float value, float width) {
        float range = mAxisLeft.mAxisRange == 0 ? 1 : mAxisLeft.mAxisRange;
        return Math.max(0f, Math.min(width, (value - mAxisLeft.mAxisMinimum) / range * width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float width = getWidth();
        float textSize = mPaint.getTextSize();
        boolean labels = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        float height = labels ? getHeight() - textSize * 1.5f : getHeight();
        float rangeX = mXAxis.mAxisRange == 0 ? 1 : mXAxis.mAxisRange;
        mPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float center = height - (e.getX() - mXAxis.mAxisMinimum) / rangeX * height;
                float half = mData.getBarWidth() / rangeX * height / 2f;
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(valueToPx(Math.max(0f, mAxisLeft.mAxisMinimum), width), center - half,
                        valueToPx(e.getY() * mAnimator.getPhaseY(), width), center + half, mPaint);
            }
        }
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            float x = valueToPx(line.getLimit(), width);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(x, 0, x, height, mPaint);
            if (line.getLabel() != null) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(line.getTextColor());
                mPaint.setTextSize(line.getTextSize());
                canvas.drawText(line.getLabel(), x + line.getLineWidth(), line.getTextSize(), mPaint);
                mPaint.setTextSize(textSize);
            }
        }
        if (labels) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF000000);
            int count = mAxisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float value = mAxisLeft.mAxisMinimum + mAxisLeft.mAxisRange * i / (count - 1);
                String text = mAxisLeft.getValueFormatter() != null
                        ? mAxisLeft.getValueFormatter().getFormattedValue(value, mAxisLeft)
                        : Integer.toString((int) value);
                canvas.drawText(text, valueToPx(value, width) - mPaint.measureText(text) * i / (count - 1),
                        getHeight() - textSize / 4f, mPaint);
            }
        }
    }
}
