/*
 * Checked exception with a fixed message about a null bitmap observable, so callers must catch or
 * declare it.
 */
package com.instabug.library.exceptions;

public class BitmapNullException extends Exception {

    public BitmapNullException() {
        super("Observable of bitmap is null due to IllegalArgumentException or OutOfMemoryError");
    }
}
