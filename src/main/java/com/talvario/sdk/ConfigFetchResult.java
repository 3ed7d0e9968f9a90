package com.talvario.sdk;

/** Use to indicate if the config fetch should be re-scheduled to workmanager */
class ConfigFetchResult {
    /**
     * Null when the fetch did not succeed; true or false only after a successful fetch.
     */
    final Boolean isChanged;
    final boolean needsReschedule;

    public ConfigFetchResult(boolean needsReschedule, Boolean isChanged) {
        this.isChanged = isChanged;
        this.needsReschedule = needsReschedule;
    }

    @Override
    public String toString() {
        return "ConfigFetchResult{" +
                "needsReschedule=" + needsReschedule +
                ", isChanged=" + isChanged +
                '}';
    }
}
