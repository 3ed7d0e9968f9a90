package com.talvario.drivewell.types.groups;

/**
 * A server object that writes itself as the JSON the server takes.
 */
public interface SerializableToJSON {
    String toJSONString();
}
