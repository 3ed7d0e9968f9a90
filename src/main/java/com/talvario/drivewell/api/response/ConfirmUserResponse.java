/*
 * Carries an app user id and a token as two top-level strings.
 */
package com.talvario.drivewell.api.response;

public class ConfirmUserResponse {

	public String appUserId;
	public String token;
}
