package com.talvario.sdk.types;

import com.talvario.sdk.AbstractConfiguration;

/**
 * The app's model configuration: whether the user's first location is sent to the server, and
 * the default for sharing with Facebook friends.
 */
public class ModelConfiguration extends AbstractConfiguration {
    private boolean sendUsersInitialLocation;
    private boolean sharingWithFbAutoFriendsDefault;

    @Override
    public ModelConfiguration setServiceClass(Class<?> serviceClass) {
        super.setServiceClass(serviceClass);
        return this;
    }

    public boolean isSendUsersInitialLocation() {
        return sendUsersInitialLocation;
    }

    public ModelConfiguration setSendUsersInitialLocation(boolean send) {
        this.sendUsersInitialLocation = send;
        return this;
    }

    public boolean getSharingWithFbAutoFriendsDefault() {
        return sharingWithFbAutoFriendsDefault;
    }

    public ModelConfiguration setSharingWithFbAutoFriendsDefault(boolean sharing) {
        this.sharingWithFbAutoFriendsDefault = sharing;
        return this;
    }
}
