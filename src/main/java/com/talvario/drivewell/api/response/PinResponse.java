/*
 * Wraps user id, token, app user id and auth code inside a nested result.
 */
package com.talvario.drivewell.api.response;

public class PinResponse {
	public Result result;

	public class Result {
		public String userId;
		public String token;
		public String appUserId;
		public String authCode;
	}

}
