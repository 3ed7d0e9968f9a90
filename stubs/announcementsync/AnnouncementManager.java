/*
 * Stand-in for the bug-report library's announcement manager (renamed into announcementsync, not
 * served): start() shows the next received announcement not shown yet.
 */
package announcementsync;

import android.content.Context;
import android.content.Intent;

import com.instabug.library.Instabug;
import com.instabug.survey.announcements.cache.AnnouncementCacheManager;
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity;
import com.instabug.survey.e.c.a_2;

public final class AnnouncementManager {
    private static final AnnouncementManager instance = new AnnouncementManager();

    public static AnnouncementManager getInstance() {
        return instance;
    }

    public void start() {
        Context context = Instabug.getApplicationContext();
        a_2 next = AnnouncementCacheManager.getNextNotShown();
        if (context != null && next != null) {
            context.startActivity(new Intent(context, AnnouncementActivity.class)
                    .putExtra("announcement_id", next.y())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
