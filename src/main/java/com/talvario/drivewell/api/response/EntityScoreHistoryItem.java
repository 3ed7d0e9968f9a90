/*
 * Holds one score entry with its value, target, rating and the trips behind it, and implements
 * Serializable along with its trip items.
 */
package com.talvario.drivewell.api.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntityScoreHistoryItem implements Serializable {

	public String entityScoreCd;
	public String entityScoreDate;
	public String entityScoreNo;
	/**
	 * The value starts at 0, the target at 60 and tripHistory as an empty list whenever the
	 * constructor runs.
	 */
	public int entityScoreValue = 0;
	public int entityScoreTarget = 60;
	public int ratingCd;
	public String ratingDescr;
	public List<TripHistoryItem> tripHistory = new ArrayList<>();

}
