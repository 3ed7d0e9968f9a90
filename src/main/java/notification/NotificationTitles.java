/*
 * Builds the notification title by formatting the app name into the localized title resource. The
 * text is then passed to PlaceHolderUtils under the chats-team placeholder key, and that lookup's
 * result is what gets returned.
 */
package notification;

import android.annotation.SuppressLint;
import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.instabug.library.R;
import com.instabug.library.util.InstabugAppData;
import com.instabug.library.util.PlaceHolderUtils;

public final class NotificationTitles {
    @SuppressLint({"ERADICATE_RETURN_NOT_NULLABLE"})
    public static String getNotificationTitle() {
        Context applicationContext = Instabug.getApplicationContext();
        // With no application context, the empty string goes to the placeholder lookup instead of
        // a formatted title.
        String str = "";
        if (applicationContext != null) {
            // The resource string is expected to contain one format slot, which receives the app
            // name.
            str = String.format(applicationContext.getString(R.string.instabug_str_notification_title), new InstabugAppData(applicationContext).getAppName());
        }
        return PlaceHolderUtils.getPlaceHolder(InstabugCustomTextPlaceHolder.Key.CHATS_TEAM_STRING_NAME, str);
    }
}
