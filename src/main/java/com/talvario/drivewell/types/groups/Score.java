/*
 * Gson model of one user's driving scores for a date, with one float per scoring category plus
 * distance and trip totals. getDataMap regroups the category scores under Trend handles for code
 * that looks them up by handle.
 */
package com.talvario.drivewell.types.groups;

import com.talvario.drivewell.api.model.Trend;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;
public class Score implements SerializableToJSON {

    public static Type SERIALIZABLE_TYPE = new TypeToken<Score>() {
    }.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<Score>>() {
    }.getType();  // this is for GSon object deserialization


    public Date date;
    public Integer user_id;
    public Float km;
    public Float overall;
    public Float accel;
    public Float brake;
    public Float turn;
    public Float coverage;
    public Float smoothness;
    public Float timeofday;
    public Float roads;
    public Float night;
    public Float speeding;
    public Float distraction;
    public Float distance;
    public Float trips;


    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }

    /**
     * Cache for getDataMap; it is built once and never rebuilt, so later field changes do not show
     * up in it.
     */
    HashMap<Trend.Handle, Float> mDataMap = null;

    /**
     * Return a map from Trend handle to score data.
     */
    public HashMap<Trend.Handle, Float> getDataMap() {
        // Builds the map on the first call with twelve entries. km, trips, date and user_id are
        // not included, and a score missing from JSON maps to null rather than being left out.
        if (mDataMap == null) {
            mDataMap = new HashMap<Trend.Handle, Float>();

            mDataMap.put(Trend.Handle.ACCELERATION, this.accel);
            mDataMap.put(Trend.Handle.BRAKING, this.brake);
            mDataMap.put(Trend.Handle.CORNERING, this.turn);
            mDataMap.put(Trend.Handle.COVERAGE, this.coverage);
            mDataMap.put(Trend.Handle.DISTANCE, this.distance);
            mDataMap.put(Trend.Handle.DISTRACTION, this.distraction);
            mDataMap.put(Trend.Handle.SMOOTHNESS, this.smoothness);
            mDataMap.put(Trend.Handle.SPEEDING, this.speeding);
            mDataMap.put(Trend.Handle.ROADS, this.roads);
            mDataMap.put(Trend.Handle.NIGHT, this.night);
            mDataMap.put(Trend.Handle.TIME_OF_DAY, this.timeofday);
            mDataMap.put(Trend.Handle.OVERALL, this.overall);
        }
        return mDataMap;
    }

    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, getClass());
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }
}
