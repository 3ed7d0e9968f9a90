package com.talvario.sdk.types;

/**
 * A failure talking to a tag.
 */
public class TagException extends Exception {
    public TagException(String message) {
        super(message);
    }
}
