/*
 * Wraps dashboard state in a nested result: three status and type strings plus two boolean flags.
 */
package com.talvario.drivewell.api.response;

public class DashboardMainResponse {
	public Result result;
	public class Result {
		public String programStatus;
		public String tagStatus;
		public String driverType;
		public boolean rewardsAvailableInd;
		public boolean canLinkSensor;
	}
}
