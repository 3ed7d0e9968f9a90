/*
 * RecordingState variant that carries a single dataCustodianEnabled flag, false when built with no
 * argument; equality compares only that flag.
 */
package app.sensor;

public final class DataFinalizationConfiguration extends RecordingState {
    public final boolean dataCustodianEnabled;

    public DataFinalizationConfiguration() {
        this(false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DataFinalizationConfiguration)) return false;
        DataFinalizationConfiguration other = (DataFinalizationConfiguration) obj;
        return dataCustodianEnabled == other.dataCustodianEnabled;
    }

    @Override
    public final int hashCode() {
        // A true flag hashes to 1 and false to 0: value is already 0 or 1, and the ternary only
        // maps nonzero to 1, so equal instances share a hash.
        int value = (dataCustodianEnabled ? 1 : 0);
        return value != 0 ? 1 : value;
    }

    @Override
    public final String toString() {
        return androidx.activity.q_2.h(
                new StringBuilder("DataFinalizationConfiguration(isDataCustodianEnabled="),
                dataCustodianEnabled,
                ')');
    }

    public DataFinalizationConfiguration(boolean dataCustodianEnabled) {
        this.dataCustodianEnabled = dataCustodianEnabled;
    }
}
