/*
 * Immutable response pairing a list of drives with a list of events, both stored as given in the
 * constructor. Each drive and event is a non-static inner class, so building one with new needs an
 * enclosing GetPersonalInsightsResponse instance. Drives and events share an mmh_id int and a
 * utc_offset_with_dst string; timestamps stay as strings and are never parsed here.
 */
package com.talvario.drivewell.types.v2;

import com.talvario.sdk.types.AppServerResponse;

import java.util.List;

public class GetPersonalInsightsResponse extends AppServerResponse {
    public final List<PersonalInsightsDrive> drives;
    public final List<PersonalInsightsEvent> events;

    public GetPersonalInsightsResponse(List<PersonalInsightsDrive> drives, List<PersonalInsightsEvent> events) {
        this.drives = drives;
        this.events = events;
    }
    /**
     * One event: type and road tier strings, a duration, a position as lon and lat, speed and risk
     * as floats, and a timestamp string kept as received.
     */
    public class PersonalInsightsEvent {
        public final String ev_type;
        public final String road_tier;
        public final float duration;
        public final float lon;
        public final float lat;
        public final float speed;
        public final String ts;
        public final float risk;
        public final int mmh_id;
        public final String utc_offset_with_dst;

        public PersonalInsightsEvent(String ev_type, String road_tier, float duration, float lon, float lat, float speed, String ts, float risk, int mmh_id, String utc_offset_with_dst) {
            this.ev_type = ev_type;
            this.road_tier = road_tier;
            this.duration = duration;
            this.lon = lon;
            this.lat = lat;
            this.speed = speed;
            this.ts = ts;
            this.risk = risk;
            this.mmh_id = mmh_id;
            this.utc_offset_with_dst = utc_offset_with_dst;
        }

        @Override
        public String toString() {
            // Each %f prints six decimals with the default locale's separator, so a speed of 12.5
            // appears as 12.500000; null strings print as null.
            return String.format(
                    "{ev_type: %s, road_tier: %s, duration: %f, lon: %f, lat: %f, speed: %f, ts: %s, risk: %f, mmh_id: %d, utc_offset_with_dst: %s}",
                    this.ev_type,
                    this.road_tier,
                    this.duration,
                    this.lon,
                    this.lat,
                    this.speed,
                    this.ts,
                    this.risk,
                    this.mmh_id,
                    this.utc_offset_with_dst
            );
        }
    }

    /**
     * One drive: its mmh_id, start and end timestamps as raw strings, and the UTC offset string;
     * start is not compared with end.
     */
    public class PersonalInsightsDrive {
        public final int mmh_id;
        public final String start_ts;
        public final String end_ts;
        public final String utc_offset_with_dst;

        public PersonalInsightsDrive(int mmh_id, String start_ts, String end_ts, String utc_offset_with_dst) {
            this.mmh_id = mmh_id;
            this.start_ts = start_ts;
            this.end_ts = end_ts;
            this.utc_offset_with_dst = utc_offset_with_dst;
        }

        @Override
        public String toString() {
            return String.format(
                    "{mmh_id: %d, start_ts: %s, end_ts: %s, utc_offset_with_dst: %s}",
                    this.mmh_id,
                    this.start_ts,
                    this.end_ts,
                    this.utc_offset_with_dst);
        }
    }
}
