/*
 * Custom view that draws a grey ring with a red arc inside it, the arc sweeping clockwise from the
 * top in proportion to progress out of max. onDraw records the canvas and the smaller side, then
 * draws grey before red, and both steps recolour the one shared Paint. setProgress triggers a
 * redraw; setMax does not.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvario.drivewell.R;

/**
 * Draws a grey ring with a red arc showing progress out of max.
 */
public class TimerCircle extends View {
    private final RectF oval = new RectF();
    private int progress = 0;
    private int max = 10;
    private Paint mPaint;
    /**
     * Set at the start of each onDraw and read only by the draw helpers during that call.
     */
    private Canvas canvas;
    private int diameter;

    public TimerCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void drawGreyBorder() {
        final int padding = 20;
        // Both circles centre on (diameter/2, diameter/2); for a 200 px square the grey radius is
        // 80 and the red radius is 60, so the arc sits inside the ring.
        final int radius = diameter / 2 - padding;
        mPaint = getGreyPaint();
        canvas.drawCircle(diameter / 2, diameter / 2, radius, mPaint);
    }

    private void drawRedBorder() {
        final int padding = 40;
        final int radius = (diameter / 2) - padding;
        mPaint = getRedPaint();
        oval.set(diameter / 2 - radius, diameter / 2 - radius, diameter / 2 + radius,
                diameter / 2 + radius);
        // The sweep is 360 minus the missing units times the integer step 360/max: with max 10 and
        // progress 3 that is 360 - 7 * 36 = 108 degrees, starting from 270, the top.
        canvas.drawArc(oval, 270, 360 - (max - progress) * (360 / max), false, mPaint);
    }

    private Paint getGreyPaint() {
        mPaint.setColor(getResources().getColor(R.color.light_gray));
        mPaint.setStrokeWidth(10);
        mPaint.setStyle(Paint.Style.STROKE);
        return mPaint;
    }

    private Paint getRedPaint() {
        mPaint.setColor(getResources().getColor(R.color.panic_color));
        mPaint.setStrokeWidth(10);
        mPaint.setStyle(Paint.Style.STROKE);
        return mPaint;
    }

    private void init() {
        mPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
        this.diameter = Math.min(getHeight(), getWidth());
        drawGreyBorder();
        drawRedBorder();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
