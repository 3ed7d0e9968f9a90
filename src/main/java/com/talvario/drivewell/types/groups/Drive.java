/*
 * Models one cloud-stored drive as Gson reads it from JSON, and carries it between Android
 * components as a Parcelable. The nested Waypoint and Event types hold per-point and per-event
 * detail. Drive itself holds identifiers, start and end positions, distance, star ratings and
 * labels. updateGeoLocation posts a task to the GroupManager worker; under mGeoSynch, that task
 * passes start and end through getGeoPosition once and then sets the flag that hasGeoSynched
 * reports. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.talvario.drivewell.types.groups;

import android.location.Geocoder;
import android.os.Parcel;
import android.os.Parcelable;


import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.groups.TripLabelVersion;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.LatLng;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
/**
 * Object model for the JSON object returned from Group Manager for individual cloud stored drives.
 * See {@link com.talvario.drivewell.groups.GroupManager#getLinkedGroupObject}
 *
 */
public class Drive implements SerializableToJSON, Parcelable {

/**
 * One point of the drive's track. Every field is boxed, so each one can be null.
 */
public static class Waypoint {

    public Float lat;
    public Float lon;
	public Date ts;
    public Double avg_moving_speed_kmh;
    public Double maxSpeedKmh;
    public Double speedLimitKmh;
    public Integer phone_motion;
    public Boolean prepended;
    public Integer[] display_code;

	/**
	 * The primitive position and speed arguments are boxed on assignment, so a Waypoint built here
	 * has them non-null. phone_motion and ts may still be null, and display_code keeps the
	 * caller's array itself rather than a copy.
	 */
	public Waypoint(float x_lat, float x_lon, Date x_ts, double x_avg_moving_speed_kmh, double x_max_speed_kmh, double x_speed_limit_kmh, Integer x_phone_motion, Integer[] x_display_code, boolean x_prepended) {
            lat = x_lat;
            lon = x_lon;
            ts = x_ts;
            avg_moving_speed_kmh = x_avg_moving_speed_kmh;
            maxSpeedKmh = x_max_speed_kmh;
            speedLimitKmh = x_speed_limit_kmh;
            phone_motion = x_phone_motion;
            display_code = x_display_code;
            prepended = x_prepended;
	}

	@Override
    public String toString() {
        // display_code goes through Arrays.toString so its elements are printed instead of the
        // array's identity. The speed labels use snake_case even for the camelCase fields.
        return "Waypoint [lat=" + lat + ", lon=" + lon + ", ts=" + ts + ", avg_moving_speed_kmh=" + avg_moving_speed_kmh + ", max_speed_kmh=" + maxSpeedKmh + ", speed_limit_kmh=" + speedLimitKmh + ", phone_motion=" + phone_motion +", display_code=" + Arrays.toString(display_code) + ", prepended=" + prepended +"]";
    }
}

/**
 * One scored event on the drive, at a position and time, with its measured value and speed detail.
 * The SerializedName annotations map the snake_case JSON keys onto the camelCase fields.
 */
public static class Event {

	public Float lat;
    public Float lon;
	public Date ts;
    public Float value;
    public Integer eventType;
	@SerializedName("severe")
    public Boolean isSevere;
    
    public Boolean minor;

	@SerializedName("speed_kmh")
	public Double speedKmh;
	
	@SerializedName("speed_delta_kmh")
	public Float speedDeltaKmh;
	
	@SerializedName("duration_for_speed_delta_sec")
	public Float durationForSpeedDeltaSec;

	@SerializedName("turn_dps")
	public Float turnDps;
	
	@SerializedName("speed_limit_kmh")
	public Double speedLimitKmh;

    @SerializedName("duration_sec")
    public Float durationSec;

	/**
	 * Sets -1 in the numeric measures, so a value the JSON leaves out reads as -1 rather than null
	 * when Gson builds the Event through this no-argument constructor. durationSec, eventType, the
	 * two flags, the position and the time get no default and stay null.
	 */
	public Event() {
		value = -1f;
        speedKmh = -1.0;
		speedDeltaKmh = -1f;
		durationForSpeedDeltaSec = -1f;
		turnDps = -1f;
		speedLimitKmh = -1.0;
	}

	@Override
    public String toString() {
		// Prints only the identifying and headline fields. The speed delta, turn rate, speed limit
		// and durations are left out.
		return "Event [event_type=" + eventType + ", ts=" + ts + ", lat=" + lat + ", lon=" + lon + ", value=" + value + ", severe=" + isSevere + ", minor=" + minor + ", speed_kmh=" + speedKmh + "]";
	}
}

    public static final String TAG = "Drive";

    /**
     * Tri-state: it stays null unless the JSON sets it, and writeToParcel keeps that null as its
     * own byte value.
     */
    public Boolean hide;

    /**
     * TypeToken captures the full type for Gson, including the generic ResultSegment<Drive> that
     * erasure would otherwise lose. getSerializableType and getResultSegmentType hand these two
     * values out.
     */
    public static Type SERIALIZABLE_TYPE = new TypeToken<Drive>() {
    }.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<Drive>>() {
    }.getType();

    /**
     * Key that getEffectiveLabel uses to look up a local label edit for this drive.
     */
    public String id;
    public Integer version;

    @SerializedName("dataset_id")
    public Integer dataset_id;

    @SerializedName("user_id")
    public Integer user_id;

    @SerializedName("vehicle_id")
    public Long vehicleId;

    @SerializedName("utc_offset")
    public String utcOffset;

    public DateTimePosition start;
    public DateTimePosition end;

    @SerializedName("distance_mapmatched_km")
    public Float distanceMapmatchedKm;

    @SerializedName("star_rating")
    public Float starRating;

    @SerializedName("star_rating_accel")
    public Float starRatingAccel;
    @SerializedName("star_rating_brake")
    public Float starRatingBrake;
    @SerializedName("star_rating_turn")
    public Float starRatingTurn;
    @SerializedName("star_rating_speeding")
    public Float starRatingSpeeding;
    @SerializedName("star_rating_phone_motion")
    public Float starRatingPhoneMotion;

    public String night;

    @SerializedName("tag_mac_address")
    public String tagMacAddress;

    @SerializedName("passenger_star_rating")
    public Float passengerStarRating;

    @SerializedName("stop_reason")
    public String stopReason;

    @SerializedName("transportation_mode")
    public String transportationMode;  // null, "PASSENGER" or "DRIVER"; takes precedence over classificationLabel

    @SerializedName("classification_label")
    public String classificationLabel; // serialized version of UserTransportationMode

    @SerializedName("star_rating_night")
    public Float starRatingNight;
    @SerializedName("star_rating_smoothness")
    public Float starRatingSmoothness;
    @SerializedName("star_rating_awareness")
    public Float starRatingAwareness;
    @SerializedName("star_rating_roads")
    public Float starRatingRoads;

	@SerializedName("passenger_score")
	public Float passengerScore;
	
    public Float score;

    /**
     * Tri-state like hide, and parceled with the same 0/1/2 byte.
     */
    @SerializedName("tag_drive")
    public Boolean tagOnly;

	public CharSequence address;
	
	public List<Waypoint> waypoints;

    public List<Event> events;
    
    public TripState tripState;

    public Vehicle vehicle;

    public Drive() {
    }

    /**
     * Lock shared by applyGeoPositions and hasGeoSynched for the flag below. Both fields are
     * transient, so Gson's default settings skip them. Neither is parceled, so a Drive rebuilt
     * from a Parcel starts with the flag false.
     */
    private transient Object mGeoSynch = new Object();
    private transient boolean mHasGeoDataP = false;

    // resolve the start and end positions on a worker thread
    public void updateGeoLocation() {
    	// Unlocked early exit that skips posting once a lookup has finished. applyGeoPositions
    	// checks again under the lock, so two tasks posted close together still apply the lookup
    	// once.
    	if (mHasGeoDataP) return;
        // Geocoder.isPresent is false on devices without a geocoding backend; then no task is
        // posted and the flag stays false.
        if (Geocoder.isPresent()) {
            Runnable lookupTask = () -> runGeoUpdate(this);
            GroupManager.get().postWork( lookupTask );
        }
    }

    // threadpool callback to run geo lookup 
    public static void runGeoUpdate(Drive drive) {
        drive.applyGeoPositions();
    }

    /**
     * Replaces end and then start with what getGeoPosition returns, and sets the flag only after
     * both succeed. If either call throws, the error is logged with the whole drive and the flag
     * stays false. End may already have been replaced at that point, and a later updateGeoLocation
     * posts the lookup again.
     */
    private void applyGeoPositions() {
        synchronized (mGeoSynch) {
            if (!mHasGeoDataP) {
                try {
                    if (end != null) {
                        end = getGeoPosition(end);
                    }

                    if (start != null) {
                        start = getGeoPosition(start);
                    }

                    mHasGeoDataP = true;
                } catch (Exception e) {
                    CLog.e(TAG, "Errors getting geo result for: " + toString(), e);
                }
            }
        }
    }

    /**
     * The result is the difference of the two timestamps in milliseconds; for example, a start.ts
     * of 1,000 ms and an end.ts of 61,000 ms give 60,000. It is null when either position is
     * missing. Both positions need ts set, and an end earlier than start gives a negative value.
     */
    public Long getDurationMillis() {
        if (end != null && start != null) {
            return end.ts.getTime() - start.ts.getTime();
        }
        return null;
    }

    /**
     * Resolves the mode in this order. An explicit transportationMode of PASSENGER or DRIVER
     * returns at once, ahead of any local edit. Otherwise classificationLabel is parsed into the
     * enum, or DRIVER is used when it is null. A local label version stored for this id then
     * replaces that, and a null result finally becomes DRIVER. For example, a transportationMode
     * of UNKNOWN matches neither string, so the classification path decides.
     */
    public UserTransportationMode getEffectiveLabel() {
        UserTransportationMode cached;
        if (transportationMode != null) {
            if ("PASSENGER".equals(transportationMode)) {
                return UserTransportationMode.PASSENGER;
            } else if ("DRIVER".equals(transportationMode)) {
                return UserTransportationMode.DRIVER;
            }
        }
        if (classificationLabel == null) {
            cached = UserTransportationMode.DRIVER;
        } else {
            // classificationLabel is read as JSON into the enum through GroupManager's Gson
            // instance.
            cached = (UserTransportationMode) GroupManager.get().getGson().fromJson(classificationLabel, UserTransportationMode.class);
        }
        // a pending local label edit overrides the classification label
        TripLabelVersion tags = GroupManager.get().getTripLabels();
        if (tags != null) {
            if (tags.hasDriveLabelVersion(id)) {
                // The current local version wins even when its mode is null; the check below then
                // turns that into DRIVER.
                cached = tags.getDriveCurrentLabelVersion(id).label.userTransportationMode;
            }
        }
        if (cached == null) {
            cached = UserTransportationMode.DRIVER;
        }
        return cached;
    }

    /**
     * Returns the position it is given, unchanged. applyGeoPositions assigns this result back to
     * start and end, so an override here changes what those fields hold.
     */
    public DateTimePosition getGeoPosition(DateTimePosition orig_position) {
        return orig_position;
    }

    /**
     * Reads the flag under the same lock that applyGeoPositions holds, so it reports true only
     * after both ends have been processed.
     */
    public boolean hasGeoSynched() {
        synchronized (mGeoSynch) {
            return mHasGeoDataP;
        }
    }

    /**
     * Maps each per-category event type to its star rating field, which is null when the server
     * sent no rating. Any other type returns 0 rather than null.
     */
    public Float getRating(MapEventType type) {
        switch (type) {
        case HARD_ACCEL: return starRatingAccel;
        case HARD_BRAKE: return starRatingBrake;
        case HARD_TURN: return starRatingTurn;
        case SPEEDING: return starRatingSpeeding;
        case PHONE_MOVED: return starRatingPhoneMotion;
        default: return 0f;
        }
    }

    /**
     * An explicit tripState decides on its own. Without one, a drive counts as completed when it
     * has a score, so a score of 0 counts as completed while a missing score does not.
     */
    public boolean tripStateIsCompleted() {
        if ( tripState != null ) {
            return tripState == TripState.COMPLETE;
        }
        else {
            return score != null;
        }
    }

	@Override
	public String toJSONString() {
		// getClass() makes Gson write the runtime class, so fields added by a subclass are
		// included.
		return GsonHelper.getGson().toJson(this, getClass());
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
    public String toString() {
        // waypoints appear only as their count, so three waypoints print as {+3}, while events
        // print in full through Event.toString. transportationMode, the later ratings, the scores,
        // tagOnly, tripState and vehicle are not included.
        return String.format(
                "{" +
                "id = %s, " +
                "version = %s, " +
                "dataset_id = %s, " +
                "user_id = %s, " +
                "vehicle_id = '%d', " +
                "hide = '%s', " +
                "utc_offset = '%s', " +
                "start = %s, " +
                "end = %s, " +
                "distance_mapmatched_km = %s, " +
                "star_rating = %s, " +
                "star_rating_accel = %s, " +
                "star_rating_brake = %s, " +
                "star_rating_turn = %s, " +
                "star_rating_speeding = %s, " +
                "star_rating_phone_motion = %s, " +
                "night = '%s', " +
                "tag_mac_address = '%s', " +
                "passenger_star_rating = %s, " +
                "stop_reason = %s, " +
                "classification_label = %s, " +
                "waypoints = %s, " +
                "events = %s" +
                "}",
                id,
                version,
                dataset_id,
                user_id,
                vehicleId,
                hide,
                utcOffset,
                start,
                end,
                distanceMapmatchedKm,
                starRating,
                starRatingAccel,
                starRatingBrake,
                starRatingTurn,
                starRatingSpeeding,
                starRatingPhoneMotion,
                night,
                tagMacAddress,
                passengerStarRating,
                stopReason,
                classificationLabel,
                (waypoints != null ? "{+" + waypoints.size() + "}" : "null"),
                events
        );
    }

	/**
	 * Returns a new list with one position per Waypoint, in order, and an empty list when
	 * waypoints is null. Timestamps and speeds are dropped, and changing the returned list does
	 * not touch this Drive.
	 */
	public List<LatLng> getWaypoints() {
		List<LatLng> ret = new  ArrayList<LatLng>();
		if (waypoints != null) {
			for (Waypoint w : waypoints) {
				ret.add(new LatLng( w.lat, w.lon) );
			}
		}
		return ret;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        if (version == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.version);
        }
        if (dataset_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.dataset_id);
        }
        if (user_id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.user_id);
        }
        if (vehicleId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.vehicleId);
        }
        // For example, hide false writes 2, which Drive(Parcel) reads back as Boolean.FALSE
        // because 2 is neither 0 nor 1.
        dest.writeByte(this.hide == null ? 0 : (hide ? (byte) 1 : (byte) 2));
        dest.writeString(this.utcOffset);
        dest.writeParcelable(this.start, flags);
        dest.writeParcelable(this.end, flags);
        if (distanceMapmatchedKm == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.distanceMapmatchedKm);
        }
        if (starRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRating);
        }
        if (starRatingAccel == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingAccel);
        }
        if (starRatingBrake == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingBrake);
        }
        if (starRatingTurn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingTurn);
        }
        if (starRatingSpeeding == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingSpeeding);
        }
        if (starRatingPhoneMotion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingPhoneMotion);
        }
        dest.writeString(this.night);
        dest.writeString(this.tagMacAddress);
        if (passengerStarRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.passengerStarRating);
        }
        dest.writeString(this.stopReason);
        dest.writeString(this.transportationMode);
        dest.writeString(this.classificationLabel);
        if (starRatingNight == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingNight);
        }
        if (starRatingSmoothness == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingSmoothness);
        }
        if (starRatingAwareness == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingAwareness);
        }
        if (starRatingRoads == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.starRatingRoads);
        }
        if (passengerScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.passengerScore);
        }
        if (score == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.score);
        }
        dest.writeByte(this.tagOnly == null ? 0 : (tagOnly ? (byte) 1 : (byte) 2));
        dest.writeParcelable(this.tripState, flags);
        dest.writeParcelable(this.vehicle, flags);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. A missing value comes back as
     * null.
     */
    public Drive(Parcel in) {
        this.id = in.readString();
        if (in.readByte() == 0) {
            this.version = null;
        } else {
            this.version = in.readInt();
        }
        if (in.readByte() == 0) {
            this.dataset_id = null;
        } else {
            this.dataset_id = in.readInt();
        }
        if (in.readByte() == 0) {
            this.user_id = null;
        } else {
            this.user_id = in.readInt();
        }
        if (in.readByte() == 0) {
            this.vehicleId = null;
        } else {
            this.vehicleId = in.readLong();
        }
        byte tmphide = in.readByte();
        this.hide = tmphide == 0 ? null : Boolean.valueOf(tmphide == (byte) 1);
        this.utcOffset = in.readString();
        // Passing DateTimePosition's class loader lets readParcelable find that class while
        // unmarshalling.
        this.start = in.readParcelable(DateTimePosition.class.getClassLoader());
        this.end = in.readParcelable(DateTimePosition.class.getClassLoader());
        if (in.readByte() == 0) {
            this.distanceMapmatchedKm = null;
        } else {
            this.distanceMapmatchedKm = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.starRating = null;
        } else {
            this.starRating = in.readFloat();
        }
        // An absent rating is restored as null, so getRating on a parcelled Drive matches the
        // original.
        if (in.readByte() == 0) {
            this.starRatingAccel = null;
        } else {
            this.starRatingAccel = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.starRatingBrake = null;
        } else {
            this.starRatingBrake = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.starRatingTurn = null;
        } else {
            this.starRatingTurn = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.starRatingSpeeding = null;
        } else {
            this.starRatingSpeeding = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.starRatingPhoneMotion = null;
        } else {
            this.starRatingPhoneMotion = in.readFloat();
        }
        this.night = in.readString();
        this.tagMacAddress = in.readString();
        if (in.readByte() == 0) {
            this.passengerStarRating = null;
        } else {
            this.passengerStarRating = in.readFloat();
        }
        this.stopReason = in.readString();
        this.transportationMode = in.readString();
        this.classificationLabel = in.readString();
        if (in.readByte() == 0) {
            this.starRatingNight = null;
        } else {
            this.starRatingNight = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.starRatingSmoothness = null;
        } else {
            this.starRatingSmoothness = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.starRatingAwareness = null;
        } else {
            this.starRatingAwareness = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.starRatingRoads = null;
        } else {
            this.starRatingRoads = in.readFloat();
        }
        // An absent passengerScore is restored as null.
        if (in.readByte() == 0) {
            this.passengerScore = null;
        } else {
            this.passengerScore = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.score = null;
        } else {
            this.score = in.readFloat();
        }
        byte tmptagOnly = in.readByte();
        this.tagOnly = tmptagOnly == 0 ? null : Boolean.valueOf(tmptagOnly == (byte) 1);
        this.tripState = in.readParcelable(TripState.class.getClassLoader());
        this.vehicle = in.readParcelable(Vehicle.class.getClassLoader());
    }

    /**
     * Android reads this static field to rebuild Drives from a Parcel and to size arrays of them.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Drive> CREATOR = new Parcelable.Creator<Drive>() {
        @Override
        public Drive createFromParcel(Parcel source) {
            return new Drive(source);
        }

        @Override
        public Drive[] newArray(int size) {
            return new Drive[size];
        }
    };
}
