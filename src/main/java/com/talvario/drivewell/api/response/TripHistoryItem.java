/*
 * Models one recorded trip: ids, start and end times, distance, deducted points, the event list
 * and start and end addresses. Both times are read through BehaviourPointsDataSerializer. The
 * methods derive values from these fields: the duration, a deduction total summed from the events,
 * whether tripId contains a MAC-like address, and a newest-first order by start time.
 */
package com.talvario.drivewell.api.response;

import com.talvario.drivewell.api.BehaviourPointsDataSerializer;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.annotations.JsonAdapter;
public class TripHistoryItem implements Serializable, Comparable<TripHistoryItem> {

	public String tripId;
	public int tripCd;
	public String tripNo;
	@JsonAdapter(BehaviourPointsDataSerializer.class)
	public Date startTime;
	@JsonAdapter(BehaviourPointsDataSerializer.class)
	public Date endTime;
	public double tripDistance;
	public int totalPointsDeducted;
	public List<EventHistoryItem> eventHistory;
	public Address startLocation;
	public Address endLocation;

	/**
	 * Returns null unless both times are set; for example, a trip from 10:00 to 10:30 gives
	 * 1,800,000 ms.
	 */
	public Long getDurationMillis() {
		if (endTime != null && startTime != null) {
			return endTime.getTime() - startTime.getTime();
		}
		return null;
	}

	/**
	 * Sums pointsDeducted across eventHistory instead of reading totalPointsDeducted; a null or
	 * empty list gives 0, and events of 5 and 10 give 15.
	 */
	public int getPointsDeducted() {
		int totalPoints = 0;
		if (eventHistory != null && !eventHistory.isEmpty()) {
			for (EventHistoryItem item : this.eventHistory) {
				totalPoints += item.pointsDeducted;
			}
		}
		return totalPoints;
	}

	/**
	 * True when tripId contains five hex pairs, each followed by a colon or dash, such as
	 * AA:BB:CC:DD:EE:; find matches anywhere in the id. tripId must not be null.
	 */
	public boolean isTagOnly(){
		String regex = "([a-fA-F0-9][a-fA-F0-9][:-]){5}";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(this.tripId);

		return m.find();
	}

	/**
	 * Orders newest first: a later start time returns -1, so a sorted list begins with the latest
	 * trip. Both start times must be non-null.
	 */
	@Override
	public int compareTo(TripHistoryItem another) {
		if (this.startTime.getTime() > another.startTime.getTime()) {
			return -1;
		} else if (this.startTime.getTime() == another.startTime.getTime()) {
			return 0;
		} else {
			return 1;
		}
	}

	public class Address implements Serializable{
		
		public String addressLine1;
		public String addressLine2;
		public String postalCode;
		public String suburb;
		public String locationDescr;
		
		public double locationLat;
		public double locationLong;
	}
}
