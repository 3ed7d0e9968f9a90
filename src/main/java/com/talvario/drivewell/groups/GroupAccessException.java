/*
 * Subtype of GroupException with the same status and body parsing, so callers can catch it
 * separately.
 */
package com.talvario.drivewell.groups;

public class GroupAccessException extends GroupException
{
    public GroupAccessException(int responseCode, String rawBody)
    {
        super(responseCode, rawBody);
    }
}
