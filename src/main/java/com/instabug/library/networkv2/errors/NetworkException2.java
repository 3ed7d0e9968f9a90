package com.instabug.library.networkv2.errors;

/**
 * Checked exception for network failures that carries only a message.
 */
public class NetworkException2 extends Exception {

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param message the detail message
     */
    public NetworkException2(final String message) {
        super(message);
    }
}
