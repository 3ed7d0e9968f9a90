/*
 * Stand-in for the bug-report library's star rating bar (minified
 * com.instabug.survey.ui.custom.b_2, not served): five stars; a tap on star n rates n and tells
 * the b_3 listener; f() sets the rating shown.
 */
package com.instabug.survey.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b_2 extends LinearLayout {
    public interface b_3 {
        void T(float rating);
    }

    private b_3 listener;
    private float rating;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= 5; i++) {
            TextView star = new TextView(context);
            int value = i;
            star.setOnClickListener(v -> {
                f(value);
                if (listener != null) {
                    listener.T(value);
                }
            });
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        f(0);
    }

    public void setOnRatingBarChangeListener(b_3 listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void f(float rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < rating ? "\u2605" : "\u2606");
        }
    }
}
