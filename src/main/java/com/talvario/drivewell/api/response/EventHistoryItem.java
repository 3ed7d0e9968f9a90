/*
 * Describes one event within a trip; TripHistoryItem.getPointsDeducted adds up the pointsDeducted
 * of each event.
 */
package com.talvario.drivewell.api.response;

import java.io.Serializable;

public class EventHistoryItem implements Serializable {
	public int eventNo;
	public int eventCd;
	public int pointsDeducted;
	public String eventTime;
	public String eventDescr;
}
