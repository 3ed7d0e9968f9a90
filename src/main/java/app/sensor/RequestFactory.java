/*
 * Contract that builds a Marker2 from a MessagePacker.
 */
package app.sensor;

import org.msgpack.core.MessagePacker;

public interface RequestFactory {
    public Marker2 createRequest(MessagePacker params);
}
