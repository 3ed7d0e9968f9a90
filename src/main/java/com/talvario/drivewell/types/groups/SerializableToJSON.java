package com.talvario.drivewell.types.groups;

import java.lang.reflect.Type;

/**
 * A server object that writes itself as the JSON the server takes, and names the Gson types of
 * itself and of a result page of its kind, for reading it back.
 */
public interface SerializableToJSON {
    String toJSONString();

    Type getResultSegmentType();

    Type getSerializableType();
}
