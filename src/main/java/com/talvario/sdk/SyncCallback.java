package com.talvario.sdk;

public interface SyncCallback {
    void finished(boolean anyPending);
}
