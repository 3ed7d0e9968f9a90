package com.talvario.drivewell.api.response;

import rb.b_2;

/**
 * The annotated fields take the names given in their annotations.
 */
public class UserResponse {
	@b_2("user_id")
	public String userId;
	public String date;
	@b_2("accel")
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
