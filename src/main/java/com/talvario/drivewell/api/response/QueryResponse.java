/*
 * Wraps one query reference number string inside a nested result object.
 */
package com.talvario.drivewell.api.response;

public class QueryResponse {
	public Result result;

	public class Result {
		public String queryRefNo;
	}
}
