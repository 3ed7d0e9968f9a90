package com.talvario.sdk.bluetooth;

/**
 * The "type" of a message exchanged with the Bluetooth shim; UNKNOWN stands for any type this
 * side does not know.
 */
public enum BtMessageType {
    CONNECT("connect"),
    CONNECT_DONE("connect_done"),
    DISCONNECT("disconnect"),
    DISCOVER("discover"),
    DISCOVER_DONE("discover_done"),
    KEEPALIVE("keepalive"),
    READ("read"),
    READ_DONE("read_done"),
    WRITE("write"),
    WRITE_DONE("write_done"),
    COMMAND("command"),
    COMMAND_DONE("command_done"),
    NOTIFY("notify"),
    INDICATE("indicate"),
    INDICATE_DONE("indicate_done"),
    UNKNOWN("unknown");

    private final String value;

    BtMessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static BtMessageType getTypeFromString(String value) {
        for (BtMessageType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
