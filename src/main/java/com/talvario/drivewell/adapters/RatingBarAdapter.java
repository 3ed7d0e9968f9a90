package com.talvario.drivewell.adapters;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Shows a badge's progress as an image: the rating image clipped to the progress percentage, or
 * the no-data image when there is no progress yet.
 */
public class RatingBarAdapter {
    final Context context;
    final int noDataResId;

    public RatingBarAdapter(Context context, int noDataResId) {
        this.context = context;
        this.noDataResId = noDataResId;
    }

    public void setProgress(Integer progress, ImageView imageView) {
        if (progress == null || progress <= 0) {
            imageView.setImageResource(noDataResId);
            return;
        }
        ClipDrawable rating = new ClipDrawable(ContextCompat.getDrawable(context, noDataResId), Gravity.START, ClipDrawable.HORIZONTAL);
        rating.setLevel(Math.min(progress, 100) * 100);
        imageView.setImageDrawable(rating);
    }
}
