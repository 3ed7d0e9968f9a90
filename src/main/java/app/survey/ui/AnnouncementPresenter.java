/*
 * Handles gestures on an announcement screen and drives its view. A single tap or a downward swipe
 * dismisses the view, while other swipes and touch-down do nothing. Opening an announcement calls
 * its m() before handing it to the view. Each action first checks that the view reference still
 * returns a view, and otherwise does nothing.
 */
package app.survey.ui;

import android.view.GestureDetector;

import com.instabug.library.core.ui.BasePresenter;
import com.instabug.survey.e.c.c_2;

import gestures.SimpleGestureListener;
import gestures.SwipeGestureListener;

public final class AnnouncementPresenter extends BasePresenter<AnnouncementView> implements SimpleGestureListener.Callback, SwipeGestureListener.Callback {
    public GestureDetector gestureDetector;

    @Override
    public final void onDown() {
    }

    @Override
    public final void onSingleTap() {
        AnnouncementView announcementView = this.view.get();
        if (announcementView != null) {
            announcementView.dismiss();
        }
    }

    @Override
    public final void onSwipeLeft() {
    }

    @Override
    public final void onSwipeRight() {
    }

    @Override
    public final void onSwipeUp() {
    }

    @Override
    public final void onSwipeDown() {
        AnnouncementView announcementView = this.view.get();
        if (announcementView != null) {
            announcementView.dismiss();
        }
    }

    public final void openAnnouncement(c_2 announcement) {
        AnnouncementView announcementView = this.view.get();
        if (announcementView != null) {
            // m() runs only when a view exists to show the announcement.
            announcement.m();
            announcementView.showAnnouncement(announcement);
        }
    }

    public AnnouncementPresenter(AnnouncementView announcementView) {
        super(announcementView);
    }
}
