/*
 * Gson model pairing a user id with that user's StreakSet and the self and user links. Only
 * SERIALIZABLE_TYPE is offered, with no ResultSegment token or toJSONString.
 */
package com.talvario.drivewell.types.groups;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
public class UserStreaks {


    public static Type SERIALIZABLE_TYPE = new TypeToken<UserStreaks>() {
    }.getType();
    public static class Link {
        @SerializedName("self")
        public String self;

        @SerializedName("user")
        public String user;

        public String toString() {
            return String.format("{ self = '%s', user = '%s'}",
                    self, user);
        }

    }

    public Integer user_id;

    /**
     * Nested object that Gson fills with StreakSet's five streak fields.
     */
    public StreakSet streaks;

    @SerializedName("_links")
    public Link links;


    @Override
    public String toString() {
        return String.format("{user_id = %s, streaks = %s, links = %s}",
                user_id, streaks, links);
    }


}
