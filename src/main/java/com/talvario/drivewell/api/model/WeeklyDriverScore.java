/*
 * Holds points, maximum points, and the start and end dates of the cycle.
 */
package com.talvario.drivewell.api.model;

import java.util.Date;

public class WeeklyDriverScore {
	public int points;
	public int maxPoints;
	public Date cycleStartDate;
	public Date cycleEndDate;
}
