package com.talvario.drivewell.api.response;

import java.util.List;

import rb.b_2;

/**
 * The result field starts as null, so it stays null when the payload omits it.
 */
public class RewardsResponse {

	@b_2("result")
	public List<Result> result = null;

	public class Result {
		@b_2("programNo")
		public Integer programNo;
		@b_2("current")
		public List<Current> current = null;
	}

}
