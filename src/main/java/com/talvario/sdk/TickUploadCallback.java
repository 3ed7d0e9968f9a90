/*
 * Completion callback for upload syncs; each instance takes an id from a shared static counter
 * that cycles from 0 to 255.
 */
package com.talvario.sdk;

abstract class TickUploadCallback {

    private final static int getCounter() {
        if (++_idCounter > 255) {
            _idCounter = 0;
        }
        return _idCounter;
    }

    /**
     * Starts at -1 so the first callback gets id 0.
     */
    private static int _idCounter = -1;

    final int id = getCounter();

    public TickUploadCallback() {

    }

    public abstract void finished(boolean needsReschedule);

    @Override
    public String toString() {
        return "TickUploadCallback{" +
                "id=" + id +
                '}';
    }
}
