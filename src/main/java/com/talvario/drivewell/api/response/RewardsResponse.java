/*
 * Maps a JSON result array through Gson to a list of programs, each holding a program number and
 * its current reward entries.
 */
package com.talvario.drivewell.api.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class RewardsResponse {

	@SerializedName("result")
	public List<Result> result = null;

	public class Result {
		@SerializedName("programNo")
		public Integer programNo;
		@SerializedName("current")
		public List<Current> current = null;
	}

}
