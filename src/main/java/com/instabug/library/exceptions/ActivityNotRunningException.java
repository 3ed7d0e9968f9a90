/*
 * Unchecked exception with a fixed message asking whether the activity is running.
 */
package com.instabug.library.exceptions;

public class ActivityNotRunningException extends RuntimeException {
    public ActivityNotRunningException() {
        super("Is your activity running?");
    }
}
