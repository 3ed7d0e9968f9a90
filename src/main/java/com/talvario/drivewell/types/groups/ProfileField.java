/*
 * Gson model of one named profile value belonging to a user, with its visibility kept as a string.
 * The static TypeTokens let generic code deserialize either a single field or a ResultSegment page
 * of them. toJSONString writes the object back through the shared Gson instance, and the _links
 * block supplies the URL that getSelfUrl reports.
 */
package com.talvario.drivewell.types.groups;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.util.GsonHelper;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
public class ProfileField implements Selectable {

    public static Type SERIALIZABLE_TYPE = new TypeToken<ProfileField>() {
    }.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<ProfileField>>() {
    }.getType();  // this is for GSon object deserialization


    public enum DEFAULT_FIELDS_NAMES {
        email, first_name, last_name, mobile, gender, province, photo_url, username, user_state, city, zip, birth_date
    }


    public enum ACCESS_TYPE {
        PRIVATE, PUBLIC, FAMILY
    }

    public Integer id;
    public Integer user_id;
    public String field_name;
    public String field_value;
    /**
     * Stored as the raw string from JSON; nothing here checks it against the ACCESS_TYPE names.
     */
    public String access_type;

    /**
     * Unboxes id, so calling this on an instance whose id was absent in JSON throws
     * NullPointerException.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }

    @SerializedName("_links")
    Link links;

    /**
     * Prefers the detail link over self, and returns null when _links is missing or both entries
     * are null.
     */
    @Override
    public String getSelfUrl() {
        if (links != null) {
            String s = links.detail;
            if (s != null) {
                return s;
            }
            s = links.self;
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    public static class Link {

        @SerializedName("detail")
        public String detail;
        public String self;

        public String toString() {
            return String.format("{ detail = '%s', self = '%s'}",
                    detail, self);
        }
    }


    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, getClass());
    }

    public String toString() {
        return String.format("{id = %s, user_id = %s, field_name = '%s', field_value = '%s', access_type = '%s', _links = %s}",
                id, user_id, field_name, field_value, access_type, links);
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }
}
