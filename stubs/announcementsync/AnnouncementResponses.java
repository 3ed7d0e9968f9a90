/*
 * Stand-in for the bug-report library's announcement response writer (renamed into
 * announcementsync, not served): the announcement's id and type with the user's response, as JSON.
 */
package announcementsync;

import com.instabug.survey.e.c.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementResponses {
    private AnnouncementResponses() {
    }

    public static String toJson(a_2 announcement, String response) throws JSONException {
        return new JSONObject()
                .put("id", announcement.y())
                .put("type", announcement.F())
                .put("response", response)
                .toString();
    }
}
