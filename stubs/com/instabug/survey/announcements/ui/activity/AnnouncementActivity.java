/*
 * Stand-in for the bug-report library's AnnouncementActivity (not served): shows the announcement
 * named in its intent (announcement_id) through AnnouncementNavigator.
 */
package com.instabug.survey.announcements.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.instabug.survey.R;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.e.c.a_2;

import announcement.AnnouncementNavigator;

public class AnnouncementActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_dialog_activity);
        a_2 announcement = AnnouncementCacheManager.getAnnouncement(getIntent().getLongExtra("announcement_id", -1));
        if (savedInstanceState == null && announcement != null) {
            AnnouncementNavigator.showAnnouncement(getSupportFragmentManager(), announcement);
        }
    }
}
