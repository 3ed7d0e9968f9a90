/*
 * Stand-in for the bug-report library's AnnouncementActivity (not served): shows the announcement
 * named in its intent (announcement_id) through AnnouncementNavigator and marks it shown through
 * AnnouncementPresenter; finishing it reports it submitted.
 */
package com.instabug.survey.announcements.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.instabug.survey.R;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.e.c.a_2;

import announcement.AnnouncementNavigator;
import announcement.AnnouncementPresenter;
import announcement.AnnouncementView;

public class AnnouncementActivity extends AppCompatActivity implements AnnouncementView {
    private AnnouncementPresenter presenter;
    private a_2 announcement;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_dialog_activity);
        presenter = new AnnouncementPresenter(this);
        announcement = AnnouncementCacheManager.getAnnouncement(getIntent().getLongExtra("announcement_id", -1));
        if (savedInstanceState == null && announcement != null) {
            loading = true;
            AnnouncementNavigator.showAnnouncement(getSupportFragmentManager(), announcement);
            presenter.markAnnouncementShown(announcement);
        }
    }

    @Override
    public void finish() {
        if (announcement != null) {
            presenter.notifyFinish(announcement, "SUBMITTED");
        }
        super.finish();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void showBadge(int color) {
        View container = findViewById(R.id.instabug_fragment_container);
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }

    @Override
    public AppCompatActivity getViewContext() {
        return this;
    }
}
