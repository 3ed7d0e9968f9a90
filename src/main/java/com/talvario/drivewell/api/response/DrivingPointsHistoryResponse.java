/*
 * Holds a list of results, each covering a date range with earned and maximum points and its score
 * history items.
 */
package com.talvario.drivewell.api.response;

import java.util.List;

public class DrivingPointsHistoryResponse {

	public List<Result> result;

	public class Result {

		public String startDate;
		public String endDate;
		public int totalPoints;
		public int maxTotalPts;
		public List<EntityScoreHistoryItem> entityScoreHistoryList;

	}
}
