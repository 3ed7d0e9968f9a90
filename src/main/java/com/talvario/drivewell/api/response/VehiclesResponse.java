/*
 * Holds a list of vehicles, each with two ids, a trip count, overall and daily scores, a score
 * date, distance and duration, all under snake_case field names.
 */
package com.talvario.drivewell.api.response;

import java.util.Date;
import java.util.List;

public class VehiclesResponse {

	public class Vehicle {

		public int vehicle_id;
		public int short_vehicle_id;
		public int trips;
		public double score;
		public double score_daily;
		public Date score_date;
		public double distance;
		public double duration;

	}

	public List<Vehicle> vehicles;

}
