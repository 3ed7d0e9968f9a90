/*
 * Contract for a Fragment-backed screen that a presenter can tell to show an announcement or to
 * dismiss itself.
 */
package app.survey.ui;

import androidx.fragment.app.Fragment;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.survey.e.c.c_2;

public interface AnnouncementView extends BaseContract.View<Fragment> {
    void dismiss();

    void showAnnouncement(c_2 announcement);
}
