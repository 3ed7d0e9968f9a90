/*
 * Contract for JSON types that expose a numeric id and a self URL.
 */
package com.talvario.drivewell.types.groups;

public interface Selectable extends SerializableToJSON {
    int getId();
    String getSelfUrl();
}
