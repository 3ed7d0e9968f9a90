/*
 * Background job queued by AnnouncementPresenter after an announcement is shown. When
 * announcement.F() is 100 it deletes cached announcement assets. In every case it then starts
 * AnnouncementManager and turns off the view's loading state.
 */
package announcement;

import announcementsync.AnnouncementManager;

import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.e.c.a_2;

public final class AssetCleanupTask implements Runnable {
  public final a_2 announcement;
  public final AnnouncementView view;

  public AssetCleanupTask(a_2 announcement, AnnouncementView announcementView) {
    this.announcement = announcement;
    this.view = announcementView;
  }

  @Override
  public final void run() {
    if (this.announcement.F() == 100) {
      AnnouncementCacheManager.deleteAnnouncementAssets();
    }
    AnnouncementManager.getInstance().start();
    this.view.setLoading(false);
  }
}
