/*
 * Stand-in for the bug-report library's announcement preferences (renamed into announcementprefs,
 * not served): the library's "instabug_announcements" preferences, once the library has a context.
 */
package announcementprefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.instabug.library.Instabug;

public final class AnnouncementPreferences {
    private static AnnouncementPreferences instance;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private AnnouncementPreferences(Context context) {
        preferences = context.getSharedPreferences("instabug_announcements", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static synchronized AnnouncementPreferences getInstance() {
        Context context = Instabug.getApplicationContext();
        if (instance == null && context != null) {
            instance = new AnnouncementPreferences(context);
        }
        return instance;
    }
}
