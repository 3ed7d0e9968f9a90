/*
 * Builds a panic-button alert message that carries tag details, the user's action and a list of
 * phone locations, and serializes itself to JSON through Gson. The constructor copies tag data
 * from a TagSummary, or fills null and -1 when none is given, and converts each Location into a
 * compact AlertLocation. The EventMessage methods expose the counter, the alert id as the message
 * id, and the last-message flag, and getAdapter supplies the path the message is sent to.
 */
package com.talvario.drivewell.util.new_panic_flow;

import android.text.format.DateUtils;

import com.talvario.sdk.internal.types.EventMessage;
import com.talvario.sdk.internal.types.EventMessageAdapter;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.TagConnectionStatus;
import com.talvario.sdk.types.TagSummary;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.google.gson.reflect.TypeToken;
public class PanicAlertLocationOnly implements EventMessage {
    private static final String TAG = "PanicAlertLocationOnly";

    final public long phoneTs;
    final public String tagMacAddress;
    /**
     * Holds -1 when no TagSummary was given, so a real count of zero stays distinct from a missing
     * tag.
     */
    final public int tagConnectionNumber;
    final public TagConnectionStatus tagConnectionState;
    final public int tripNumber;
    final public UserAction userAction;
    /**
     * Never an empty list: a null or empty deque both leave this null, so readers must check for
     * null.
     */
    final public List<AlertLocation> locations;
    final public String phoneAlertId;
    final public int counter;
    final public boolean isLastMessage;


    public static enum UserAction{
        suppress,
        confirm
    }

    public static class AlertLocation {
        final long ts;
        final float lat;
        final float lon;
        final float sp;
        final float acc;

        public AlertLocation(Location l) {
            // Epoch milliseconds become whole seconds by integer division, so 12_345 ms becomes 12
            // and the fraction is dropped.
            this.ts = l.getEpoch() / DateUtils.SECOND_IN_MILLIS;
            // Narrowing the double to float keeps only about seven significant digits of the
            // coordinate.
            this.lat = (float) l.getLat();
            this.lon = (float) l.getLon();
            // Accuracy is taken from the speed accuracy, and longValue truncates it, so 2.7 is
            // stored as 2.0f; a null accuracy gives 0.
            this.acc = l.getSpeedAccuracy() != null ? l.getSpeedAccuracy().longValue() : 0f;
            this.sp = l.getSpeed();
        }

        @Override
        public String toString() {
            return "AlertLocation{" +
                    "ts=" + ts +
                    ", lat=" + lat +
                    ", lon=" + lon +
                    ", sp=" + sp +
                    ", acc=" + acc +
                    '}';
        }
    }

    /**
     * Locations are converted in the deque's iteration order, one AlertLocation per Location.
     */
    public PanicAlertLocationOnly(long phoneTs, String phoneAlertId, TagSummary tagSummary, TagConnectionStatus connectionStatus, Deque<Location> locations, int counter, UserAction userAction, boolean isLastMessage) {
        this.phoneTs = phoneTs;
        this.phoneAlertId = phoneAlertId;
        if (tagSummary != null){
            this.tagMacAddress = tagSummary.mac;
            this.tagConnectionNumber = tagSummary.tagConnectionCount;
            this.tripNumber = tagSummary.tripCount;
        } else {
            this.tagMacAddress = null;
            this.tagConnectionNumber = -1;
            this.tripNumber = -1;
        }
        this.tagConnectionState = connectionStatus;
        this.counter = counter;
        this.isLastMessage = isLastMessage;
        this.userAction = userAction;
        if (locations != null) {
            if (locations.size() == 0) {
                this.locations = null;
            } else {
                ArrayList<AlertLocation> alertLocations = new ArrayList<>();
                for (Location location : locations) {
                    alertLocations.add(new AlertLocation(location));
                }
                this.locations = alertLocations;
            }
        } else {
            this.locations = null;
        }
    }

    @Override
    public EventMessageAdapter getAdapter() {
        return new PanicAlertLocationOnlyAdapter();
    }

    @Override
    public int getCounter() {
        return counter;
    }

    @Override
    public String getId() {
        return phoneAlertId;
    }

    @Override
    public boolean isLast() {
        return isLastMessage;
    }

    @Override
    public String toJson() {
        // The TypeToken hands Gson the declared class as the type to serialize this object with.
        Type type = new TypeToken<PanicAlertLocationOnly>(){}.getType();
        return GsonHelper.getGson().toJson(this, type);
    }

    @Override
    public String toString() {
        return "PanicAlert{" +
                "phoneTs=" + phoneTs +
                ", tagMacAddress='" + tagMacAddress + '\'' +
                ", tagConnectionNumber=" + tagConnectionNumber +
                ", tripNumber=" + tripNumber +
                ", userAction=" + userAction +
                ", locations=" + (locations != null ? locations.size() : "-1") +
                ", phoneAlertId=" + StringUtils.getShortenedString(phoneAlertId) +
                ", counter=" + counter +
                ", isLastMessage=" + isLastMessage +
                '}';
    }
}
