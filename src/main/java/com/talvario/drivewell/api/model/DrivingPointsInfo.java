/*
 * Holds scoring figures in public fields whose names stand as given, mixing int, double and float.
 */
package com.talvario.drivewell.api.model;

public class DrivingPointsInfo {
	public long id;
	public int score;
	public double max_score;
	public int total_trips_user_score;
	public double user_score_km;
	public int user_score_trips;
	public float distance_km;
}
