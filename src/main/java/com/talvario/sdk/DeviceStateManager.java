package com.talvario.sdk;

public class DeviceStateManager extends AbstractManager {
    public DeviceStateManager(Model model) {
        super(model);
    }
}
