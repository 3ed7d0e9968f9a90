/*
 * Final unchecked exception with a fixed message reporting a null screenshot provider.
 */
package com.instabug.library.exceptions;

public final class ScreenshotProviderNullException extends RuntimeException {
    public ScreenshotProviderNullException() {
        super("screenshot provider is null");
    }
}
