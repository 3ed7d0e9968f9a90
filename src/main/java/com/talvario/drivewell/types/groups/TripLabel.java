/*
 * Gson model of the user's label on a trip: its transport mode, whether it was business travel and
 * a note, plus a version and links. Generic code can read one label alone or a ResultSegment page
 * of them through the static types. toJSONString serializes the label with the shared Gson
 * instance.
 */
package com.talvario.drivewell.types.groups;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.util.GsonHelper;

import java.lang.reflect.Type;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
public class TripLabel implements SerializableToJSON
{

    public static Type SERIALIZABLE_TYPE = new TypeToken<TripLabel>() {
    }.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<TripLabel>>() {
    }.getType();  // this is for GSon object deserialization


    public static class Link
    {
        @SerializedName("detail")
        public String detail;

        @SerializedName("self")
        public String self;

        public String toString() {
            return String.format("{ detail = '%s', self = '%s'}",
                    detail, self);
        }
    }

    public Integer version;
    /**
     * Unlike the other group models, the id here is a string.
     */
    public String id;
    public UserTransportationMode userTransportationMode;
    public Boolean business;
    public String businessNote;

    @SerializedName("_links")
    public Link links;

    /**
     * No-arg constructor that Gson can use when deserializing.
     */
    public TripLabel()
    {        
    }
    
    /**
     * For building a label locally; version and links stay null until assigned.
     */
    public TripLabel(String id, UserTransportationMode userTransportationMode, Boolean business, String businessNote)
    {
        this.id = id;
        this.userTransportationMode = userTransportationMode;
        this.business = business;
        this.businessNote = businessNote;
    }
    
    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }

    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, getClass());
    }

    @Override
    public String toString() {
        return "TripLabel [version = " + version + ", id=" + id + ", userTransportationMode=" + userTransportationMode + ", business=" + business + ", businessNote=" + businessNote + ", links = " + links + "]";
    }
}
