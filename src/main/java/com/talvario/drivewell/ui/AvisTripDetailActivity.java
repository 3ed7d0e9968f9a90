/*
 * Trip detail screen that supplies its own layout and shows the trip score as a whole number out
 * of 100.
 */
package com.talvario.drivewell.ui;

import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.TripDetailActivity;

public class AvisTripDetailActivity extends TripDetailActivity {
    @Override
    public void setScore() {
        // A negative score shows nothing. intValue truncates, so 87.9 shows as 87.
        if (this.mDrive.score >= 0.0f) {
            TextView authorityText = findViewById(R.id.driveStatusTextView);
            authorityText.setText(getString(R.string.from_100, mDrive.score.intValue()));
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_avis_map;
    }
}
