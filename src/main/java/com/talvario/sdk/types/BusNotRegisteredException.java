package com.talvario.sdk.types;

/**
 * A manager used before it was registered on the event bus.
 */
public class BusNotRegisteredException extends CmtRuntimeException {
    public BusNotRegisteredException() {
        super("Manager is not registered on the bus");
    }
}
