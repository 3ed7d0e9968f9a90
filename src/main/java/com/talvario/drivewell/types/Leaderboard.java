/*
 * Server response type exposing a public, reassignable list of categories.
 */
package com.talvario.drivewell.types;

import java.util.List;

public class Leaderboard extends com.talvario.sdk.types.AppServerResponse {

	public List<com.talvario.drivewell.api.model.Category> categories;

}
