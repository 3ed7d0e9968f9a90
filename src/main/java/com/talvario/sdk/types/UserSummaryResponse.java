package com.talvario.sdk.types;

/**
 * The reply to get_user_summary.
 */
public class UserSummaryResponse extends UserSummary {
}
