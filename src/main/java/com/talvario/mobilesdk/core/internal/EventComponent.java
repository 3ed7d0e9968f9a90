/*
 * Declares how one EventChannel is exposed under both the EventSink and EventSource2 types.
 */
package com.talvario.mobilesdk.core.internal;

public abstract class EventComponent {
    public abstract EventSink createEventSink(EventChannel eventChannel);

    public abstract EventSource2 createEventSource(EventChannel eventChannel);
}
