/*
 * Stand-in for the bug-report library's NpsView (not served): the scores 0 to 10 in a row; a tap
 * selects one and tells the listener.
 */
package com.instabug.survey.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NpsView extends LinearLayout {
    private a_2.a_3 listener;
    private int score = -1;

    public NpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i <= 10; i++) {
            TextView option = new TextView(context);
            option.setText(String.valueOf(i));
            option.setGravity(Gravity.CENTER);
            int value = i;
            option.setOnClickListener(v -> {
                setScore(value);
                if (listener != null) {
                    listener.Z(value);
                }
            });
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnSelectionListener(a_2.a_3 listener) {
        this.listener = listener;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == score ? 0xFF1D82DC : Color.TRANSPARENT);
        }
    }
}
