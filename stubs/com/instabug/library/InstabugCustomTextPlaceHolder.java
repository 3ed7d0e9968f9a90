/*
 * Stand-in for the bug-report library's InstabugCustomTextPlaceHolder (not served): texts the
 * app sets in place of the library's own, by key.
 */
package com.instabug.library;

import java.util.EnumMap;
import java.util.Map;

public class InstabugCustomTextPlaceHolder {
    public enum Key {
        LIVE_WELCOME_MESSAGE_TITLE,
        CHATS_TEAM_STRING_NAME,
        COMMENT_FIELD_HINT_FOR_QUESTION,
        QUESTION_REPORT_HEADER,
        REPORT_QUESTION,
        COMMENT_FIELD_HINT_FOR_BUG_REPORT,
        COMMENT_FIELD_HINT_FOR_FEEDBACK,
        REPORT_BUG,
        REPORT_FEEDBACK
    }

    private final Map<Key, String> texts = new EnumMap<>(Key.class);

    public void set(Key key, String value) {
        texts.put(key, value);
    }

    public String get(Key key) {
        return texts.get(key);
    }
}
