/*
 * Presenter for the announcement screen. It reports a submitted announcement to an app-registered
 * finish callback, tints the view's badge, and records that an announcement was shown.
 * markAnnouncementShown writes the announcement back through AnnouncementCacheManager and stores
 * the current time under "last_announcement_time". Then, only while the view and its context are
 * still present, it queues an AssetCleanupTask on a background thread, which later clears the
 * view's loading state. The view comes from this.view, whose get() can return null once the view
 * is gone.
 */
package announcement;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import announcementprefs.AnnouncementPreferences;
import announcementsync.AnnouncementResponses;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.TimeUtils;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.callbacks.OnFinishCallback;
import com.instabug.survey.e.c.a_2;
import com.instabug.survey.ui.g_2;

import org.json.JSONException;

import surveycallbacks.CallbackRegistry;
import surveycallbacks.CallbackSettings;
import theme.ThemeColorResolver;

public final class AnnouncementPresenter extends BasePresenter {
  /**
   * Sends the id from y() with status "SUBMITTED" and the JSON built from the announcement and
   * str. Nothing happens when no callback is registered. A JSONException while building the
   * payload is logged rather than thrown, and the callback is then skipped.
   */
  public final void notifyFinish(a_2 announcement, String str) {
    int initToken = CallbackSettings.INIT_TOKEN;
    OnFinishCallback onFinishCallback = CallbackRegistry.getInstance().onFinishCallback;
    if (onFinishCallback != null) {
      try {
        onFinishCallback.onFinish(Long.toString(announcement.y()), "SUBMITTED", AnnouncementResponses.toJson(announcement, str));
      } catch (JSONException e) {
        InstabugSDKLogger.e(this, "Something went wrong during parsing Announcement object in onFinishCallback", e);
      }
    }
  }

  public AnnouncementPresenter(AnnouncementView announcementView) {
    super(announcementView);
  }

  /**
   * Shows the badge in the theme's SECONDARY color, resolved against the view's activity. Does
   * nothing when the view or its context is gone.
   */
  public final void refreshBadge(boolean z) {
    AnnouncementView announcementView = (AnnouncementView) this.view.get();
    if (announcementView != null && announcementView.getViewContext() != null) {
      FragmentActivity viewContext = announcementView.getViewContext();
      if (viewContext != null) {
        announcementView.showBadge(ThemeColorResolver.resolveColor(viewContext, g_2.SECONDARY));
      }
    }
  }

  public final void markAnnouncementShown(a_2 announcement) {
    AnnouncementCacheManager.updateAnnouncement(announcement);
    // The timestamp is skipped when AnnouncementPreferences has no instance, but the cache update
    // above has already happened.
    if (AnnouncementPreferences.getInstance() != null) {
      AnnouncementPreferences preferences = AnnouncementPreferences.getInstance();
      long time = TimeUtils.currentTimeMillis();
      SharedPreferences.Editor editor = preferences.editor;
      editor.putLong("last_announcement_time", time);
      // apply() updates the in-memory preferences at once and writes to disk asynchronously.
      editor.apply();
    }
    AnnouncementView announcementView = (AnnouncementView) this.view.get();
    if (announcementView != null && announcementView.getViewContext() != null) {
      InstabugCore.doOnBackground(new AssetCleanupTask(announcement, announcementView));
    }
  }
}
