/*
 * Stand-in for the bug-report library's survey availability status (not served).
 */
package com.instabug.survey.targeting;

public enum AvailabilityStatus {
    NOT_AVAILABLE
}
