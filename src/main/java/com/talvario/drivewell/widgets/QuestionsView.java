/*
 * Draws a horizontal bar of count equal segments that shows progress through a sequence. Segments
 * before current use the main color at full opacity, the current one is translucent, and later
 * ones use a separate color. Only the outer ends of the bar are rounded. setCount restarts at the
 * first segment, and each setter invalidates the view so onDraw repaints.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvario.drivewell.R;

public class QuestionsView extends View {

    private static final int CURRENT = 100; // determines transparency of oval for current question
    private static final int NOT_RESOLVED = 40; // determines transparency of oval for questions that weren't resolved
    /**
     * Full opacity for segments before the current one.
     */
    private static final int RESOLVED = 255;
    private Canvas canvas;
    private Paint paint;
    private final int divider = 10;
    private final int radius = 50;
    /**
     * Eight radii as x/y pairs clockwise from top-left: startCorners rounds the left corners,
     * endCorners the right ones, and corners leaves middle segments square. A single segment
     * counts as first and gets startCorners.
     */
    float[] startCorners = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
    float[] endCorners = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
    float[] corners = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    private float itemWidth;
    private float itemHeight;
    private int count;
    private int current;

    public QuestionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void drawItem(boolean isFirst, boolean isLast, int alpha, int i) {
        paint = getPaint(alpha);
        float[] corner = getCorners(isFirst, isLast);
        // Each segment starts divider pixels past its slot's left edge and ends at the slot's
        // right edge. Example: width 1000 and count 4 give itemWidth 250, so segment 1 spans 260
        // to 500.
        double start = i == 0 ? divider : (float) i * itemWidth + divider;
        double end = (float) (i + 1) * itemWidth;
        Path path = new Path();
        RectF rectF = new RectF((float) start, 0, (float) end, itemHeight);
        path.addRoundRect(rectF, corner, Path.Direction.CW);
        canvas.drawPath(path, paint);
        path.close();
    }

    private void drawItems() {
        for (int i = 0; i < count; i++) {
            // Segments below current count as resolved, the one equal to current is current, and
            // those above are not resolved.
            int alpha = i == current ? CURRENT : i < current ? RESOLVED : NOT_RESOLVED;
            boolean isFirst = i == 0;
            boolean isLast = i == (count - 1);
            drawItem(isFirst, isLast, alpha, i);
        }
    }

    private float[] getCorners(boolean isFirst, boolean isLast) {
        return isFirst ? startCorners : isLast ? endCorners : corners;
    }

    private Paint getPaint(int alpha) {
        paint = new Paint();
        Resources res = getResources();
        // For not-resolved segments only the color changes; setAlpha is skipped, so they keep that
        // color's own alpha.
        int color = alpha == NOT_RESOLVED ? res.getColor(R.color.unselected_questionnaire) : res.getColor(R.color.main_color);
        paint.setColor(color);
        if (alpha != NOT_RESOLVED) {
            paint.setAlpha(alpha);
        }
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        return paint;
    }

    private void init() {
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Stored so drawItem can draw without the canvas being passed down.
        this.canvas = canvas;
        int width = getWidth();
        if (count <= 0) {
            return;
        }
        // Integer division, so pixels left over when the width is not a multiple of count stay
        // empty at the right end.
        itemWidth = width / count;
        itemHeight = getHeight();
        drawItems();
    }

    public void setCount(int count) {
        this.count = count;
        // A new count restarts progress at the first segment.
        setCurrent(0);
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = current;
        invalidate();
    }
}
