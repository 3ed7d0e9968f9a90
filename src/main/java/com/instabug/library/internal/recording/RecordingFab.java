/*
 * A floating button for screen recording that shows an icon-font glyph as its text over a red
 * circle drawn by the drawable from getIconDrawable. setRecordingState stores the state and calls
 * updateBackground. The circle's draw callback reads that state, clearing the text while recording
 * and restoring the glyph otherwise, so the label follows the state only when the shape is drawn.
 * setIconText can instead keep a glyph in iconText, which onDraw paints centered with textPaint
 * after the base drawing.
 */
package com.instabug.library.internal.recording;

import fab.BaseFab;
import fonts.FontLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.instabug.library.R;

public class RecordingFab extends BaseFab {

	public enum RecordingState {RECORDING, STOPPED}

	public Paint  textPaint;
	public String iconText;
	public RecordingState recordingState;
	public float strokeWidth;

	public RecordingFab(Context context) {
		super(context);
	}

	@SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
	@Override
	public final void initView(Context context) {
		super.initView(context);

		// text paint setup
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(context.getResources().getDimension(R.dimen.instabug_fab_text_size));
		// strokeWidth is the same stroke dimension the background uses; onDraw raises the glyph by
		// it.
		strokeWidth = getDimension(R.dimen.instabug_fab_circle_icon_stroke);

		// icon setup
		Typeface typeface = FontLoader.getFont(R.font.ibg_video_icon, context);
		setTypeface(typeface);
		// The glyph goes in as plain text, the same string getIconDrawable restores when not
		// recording.
		setIconText("\ue900", false);

		// text view setup
		setTextColor(Color.WHITE);
		setGravity(17);
	}

	/**
	 * The non-skippable path leaves iconText unchanged, so a glyph stored earlier keeps being
	 * painted by onDraw; passing null here clears the button text.
	 */
	@SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
	public final void setIconText(String icon, boolean isSkippable) {
		// when skippable, the icon is drawn in onDraw instead of being set as the text
		if (isSkippable) {
			iconText = icon;
			invalidate();
		} else {
			super.setText(icon);
		}
	}

	@Override
	public Drawable getIconDrawable() {
		float fabSize;
		float iconSize;
		// 0 is the normal size
		if (getSize() == 0) {
			fabSize = getDimension(R.dimen.instabug_fab_size_normal);
			iconSize = getDimension(R.dimen.instabug_fab_icon_size_normal);
		} else {
			fabSize = getDimension(R.dimen.instabug_fab_size_mini);
			iconSize = getDimension(R.dimen.instabug_fab_icon_size_mini);
		}
		// The circle's center is half the icon size while its radius is half the button size; e.g.
		// icon 24 and button 56 put the center at (12, 12) with radius 28.
		float circleRadius = iconSize / 2;
		float stroke = getDimension(R.dimen.instabug_fab_circle_icon_stroke);
		// fabSize is assigned in two branches and so is not effectively final; this copy lets the
		// anonymous Shape capture it.
		float finalFabSize = fabSize;

		Shape background = new Shape() {

			@Override
			public final void draw(Canvas canvas, Paint paint) {
				paint.setColor(0xFFFF0000);
				// With FILL_AND_STROKE the stroke extends the painted circle by half the stroke
				// width past the radius.
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeWidth(stroke);
				canvas.drawCircle(circleRadius, circleRadius, finalFabSize / 2, paint);
				// The text is switched from inside draw, so it changes only when this shape is
				// drawn, not when the state is set.
				if (recordingState == RecordingState.RECORDING) {
					RecordingFab.this.setIconText(null, false);
				} else {
					RecordingFab.this.setIconText("\ue900", false);
				}
			}
		};

		ShapeDrawable iconDrawable = new ShapeDrawable(background);
		Paint backgroundPaint = iconDrawable.getPaint();
		backgroundPaint.setAntiAlias(true);
		return iconDrawable;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing extra is drawn until setIconText has stored a glyph through the skippable path
		// and initView has created textPaint.
		if (iconText != null && textPaint != null) {
			int viewCenterX = (int) (canvas.getWidth() / 2);
			float viewCenterY = canvas.getHeight() / 2.0F;
			// Subtracting half of ascent plus descent centers the glyph vertically: ascent -30 and
			// descent 10 sum to -20, so the baseline is centerY + 10, then raised by strokeWidth.
			float baseline = viewCenterY - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(iconText, viewCenterX, (int) (baseline - strokeWidth), textPaint);
		}
	}

	public void setRecordingState(RecordingState recordingState) {
		// The state is stored before updateBackground so the background's draw callback reads the
		// new value.
		this.recordingState = recordingState;
		updateBackground();
	}
}
