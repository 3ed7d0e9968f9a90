/*
 * Loads a drive's map data from files in the app's private directories and turns it into trip
 * objects that carry a bounding box, the route as LatLng points and trip details. Pending drives
 * come from the "pending" directory as one JSON location per line, gzipped or plain. Scored drives
 * come from a gzipped JSON document in the "results" directory, which getScoredDrive reads and
 * hands to parseScoredTrip. All parsing goes through the one Gson instance built in the
 * constructor, and each reader returns null instead of throwing when a file is missing or cannot
 * be read or parsed.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.types.BoundingBox;
import com.talvario.sdk.types.CompressionType;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.LatLng;
import com.talvario.sdk.types.MapEvent;
import com.talvario.sdk.types.MapEventDeserializer;
import com.talvario.sdk.types.MapScoredTrip;
import com.talvario.sdk.types.MapUnscoredTrip;
import com.talvario.sdk.types.MapWaypoint;
import com.talvario.sdk.types.SimpleLocation;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.talvario.sdk.types.TripResultsJson;
import com.talvario.sdk.util.FileUtils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

/**
 * Reads resources on disk that correspond to drives.
 */
public class MapDataReader {

    static final String TAG = "MapDataReader";

    /**
     * Shared by every read in this class; it is configured once in the constructor and not changed
     * afterwards.
     */
    final Gson gson; // the parser
    final Context context;

    public MapDataReader(Context context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Date and TimeZone each get a deserializer and a serializer, so both reading and writing
        // go through the registered adapters.
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
        gsonBuilder.registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer());
        gsonBuilder.registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
        // Used when Gson meets a MapEvent, for example the elements of the events array in
        // parseScoredTrip.
        gsonBuilder.registerTypeAdapter(MapEvent.class, new MapEventDeserializer());
        // Maps camelCase Java field names to lower-case underscore JSON keys, so a field maxSpeed
        // is read from max_speed, while names already in that form, such as avg_moving_speed_kmh,
        // map to themselves.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gson = gsonBuilder.create();

        this.context = context;
    }

    /**
     * Synchronously read a pending (i.e. unscored) drive.
     * @param driveId (sessionId)
     * @return the unscored drive, or null upon failure
     */
    public MapUnscoredTrip getPendingDrive(String driveId) {
        // getDir creates the directory when it is absent, so a missing drive is detected by the
        // file checks below, not here.
        File pendingDir = context.getDir("pending", Context.MODE_PRIVATE);

        BoundingBox box;
        ArrayDeque<SimpleLocation> simpleLocations;
        // locations list is unbounded
        List<LatLng> locations = new ArrayList<LatLng>();
        try {
            // The gzipped name driveId.gz is tried first; only when it is absent is the plain
            // driveId file used, and that one is read without decompression.
            String fn = driveId + ".gz";
            File pendingDriveFile = new File(pendingDir, fn);
            boolean compressed = true;
            if (!pendingDriveFile.exists()) {
                pendingDriveFile = new File(pendingDir, driveId);
                compressed = false;
                if (!pendingDriveFile.exists()) {
                    CLog.w(TAG, "Could not find visuals file for drive " + driveId);
                    return null;
                }
            }
            FileInputStream fis = new FileInputStream(pendingDriveFile);
            InputStream is;
            if (compressed) {
                is = new GZIPInputStream(fis);
            } else {
                is = fis;
            }
            Reader reader = new InputStreamReader(is);
            BufferedReader r = new BufferedReader(reader);

            int count = 0;

            // Each valid location is appended at the tail, and once the size exceeds 250 the
            // oldest is dropped from the head, so the 251st valid fix evicts the first.
            simpleLocations = new ArrayDeque<SimpleLocation>();

            // keep only the most recent 250 valid locations
            int maxLocationsNumber = 250;

            // The bounds start at zero and only become meaningful once initialized is set, so a
            // file with no usable lines yields a BoundingBox of all zeros.
            float north = 0;
            float south = 0;
            float west = 0;
            float east = 0;
            boolean initialized = false;

            for (String line = r.readLine(); line != null; line = r.readLine()) {
                try {
                    SimpleLocation wp = gson.fromJson(line, SimpleLocation.class);
                    if (wp == null) {
                        continue;
                    }
                    // checkIntegrity gates only the capped deque; the full locations list, the
                    // bounding box and count take every non-null parsed line.
                    if (wp.checkIntegrity()) {
                        simpleLocations.addLast(wp);

                        if (simpleLocations.size() > maxLocationsNumber) {
                            simpleLocations.removeFirst();
                        }
                    }
                    // A line that parses to JSON null gives a null wp and is skipped above.
                    locations.add(new LatLng(wp.getLatitude(), wp.getLongitude()));

                    // The first point seeds all four bounds and later points only widen them, so
                    // (10, 20) then (12, 18) gives north 12, south 10, west 18 and east 20, each
                    // narrowed to float.
                    if (!initialized) {
                        north = (float)wp.getLatitude();
                        south = (float)wp.getLatitude();
                        west = (float)wp.getLongitude();
                        east = (float)wp.getLongitude();
                        initialized = true;
                    } else {
                        if (wp.getLatitude() > north) {
                            north = (float)wp.getLatitude();
                        }
                        if (wp.getLatitude() < south) {
                            south = (float)wp.getLatitude();
                        }
                        if (wp.getLongitude() < west) {
                            west = (float)wp.getLongitude();
                        }
                        if (wp.getLongitude() > east) {
                            east = (float)wp.getLongitude();
                        }
                    }

                    count++;
                } catch (JsonSyntaxException e) {
                    // A malformed line is logged and skipped without stopping the read; any other
                    // exception reaches the outer catch.
                    CLog.d(TAG, "Failed to parse line from visualization file");
                }
            }
            r.close();
            CLog.d(TAG, "read pending drive " + driveId + " locationCount=" + count);

            box = new BoundingBox(south, west, north, east);
        } catch (Exception e) {
            CLog.e(TAG, e.toString(), e);
            return null;
        }

        // Copies the deque in head-to-tail order, oldest to newest, into the list that
        // MapUnscoredTrip takes.
        List<SimpleLocation> simpleLocations2 = new ArrayList<SimpleLocation>(simpleLocations);

        return new MapUnscoredTrip(box,
                simpleLocations2,
                locations);
    }

    /**
     * Synchronously read a scored drive.
     * @param driveId (sessionId)
     * @return the scored trip object, or null upon failure
     */
    public MapScoredTrip getScoredDrive(String driveId) {
        File resultsDir = context.getDir("results",
                Context.MODE_PRIVATE);

        String content;
        try {
            // Scored results are always read as GZIP; there is no plain-file fallback as in
            // getPendingDrive.
            content = FileUtils.readFileToString(TAG, resultsDir, driveId, CompressionType.GZIP);
            // A size of -1 in the log marks null content, which returns null just below.
            CLog.i(TAG, "readFile " + driveId + " size=" + (content != null ? content.length() : -1));
        } catch (IOException e) {
            if (!driveId.contains(":")) {
                // failures for ids containing ':' are not logged
                CLog.w(TAG, "cannot read scored drive " + driveId + " file");
            }
            return null;
        }
        if (content == null) {
            return null;
        }

        MapScoredTrip scoredTrip = parseScoredTrip(driveId, content);
        return scoredTrip;
    }

    /**
     * Synchronously parse the scored drive results.
     * @param driveId
     * @param content, the non-null json string
     * @return MapScoredTrip, or null upon failure
     */
    @SuppressWarnings("unchecked")
    public MapScoredTrip parseScoredTrip(String driveId, String content) {
        // Both lists grow in step, so index i in locations matches index i in waypoints.
        final List<MapWaypoint> waypoints = new ArrayList<MapWaypoint>();
        final List<LatLng> locations = new ArrayList<LatLng>();
        try {
            // The whole document is parsed at once; a null result or a missing waypoints or events
            // array ends in the catch below and returns null.
            TripResultsJson.JsonMapData data = gson.fromJson(content, TripResultsJson.JsonMapData.class);

            float north = 0;
            float south = 0;
            float west = 0;
            float east = 0;
            boolean initialized = false;
            for (TripResultsJson.JsonWaypoint wp : data.waypoints) {
                // Waypoints without a timestamp are left out of the waypoint list, the locations
                // and the bounding box.
                if (wp.ts == null) {
                    continue;
                }

                waypoints.add(new MapWaypoint(
                        wp.lat,
                        wp.lon,
                        wp.ts,
                        wp.avg_moving_speed_kmh,
                        wp.max_speed_kmh,
                        wp.speed_limit_kmh,
                        wp.phone_motion,
                        wp.display_code,
                        wp.prepended
                ));

                locations.add(new LatLng(wp.lat, wp.lon));

                if (!initialized) {
                    north = wp.lat;
                    south = wp.lat;
                    west = wp.lon;
                    east = wp.lon;
                    initialized = true;
                } else {
                    if (wp.lat > north) {
                        north = wp.lat;
                    }
                    if (wp.lat < south) {
                        south = wp.lat;
                    }
                    if (wp.lon < west) {
                        west = wp.lon;
                    }
                    if (wp.lon > east) {
                        east = wp.lon;
                    }
                }
            }

            // Events are only logged here and are passed on to MapScoredTrip as parsed.
            for (MapEvent e: data.events) {
                CLog.v(TAG, "event " + e);
            }

            // wpCount counts the kept waypoints and ddWpCount the raw array, so their difference
            // is the number skipped for a null ts.
            CLog.v(TAG, "driveID=" + driveId + " wpCount=" + waypoints.size() + " ddWpCount=" + (data.waypoints != null ? data.waypoints.length : -1));

            // The arguments go in south, west, north, east order; with no timestamped waypoints
            // the box is all zeros.
            BoundingBox box = new BoundingBox(south, west, north, east);
            return new MapScoredTrip(box,
                    data.events,
                    waypoints,
                    locations);

        } catch (Exception e) {
            CLog.e(TAG, "cannot parse drive " + driveId +" results", e);
            return null;
        }
    }

}
