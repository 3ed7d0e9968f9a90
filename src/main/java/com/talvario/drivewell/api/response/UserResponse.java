/*
 * Holds one user's summary of float behaviour scores, distance, trip count and roads; the user_id
 * and accel keys map through Gson to renamed fields.
 */
package com.talvario.drivewell.api.response;

import com.google.gson.annotations.SerializedName;
public class UserResponse {
	@SerializedName("user_id")
	public String userId;
	public String date;
	@SerializedName("accel")
	public float acceleration;
	public float brake;
	public float turn;
	public float distraction;
	public float speeding;
	public float overall;
	public float km;

	public int trips;
	public double roads;

}
