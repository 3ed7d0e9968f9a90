/*
 * Value type pairing a filter-engine sampling rate with a flag for writing tuples, with field-wise
 * equality, hash and text form.
 */
package app.sensor;

public final class FilterEngineConfig extends RecordingState {
    public final int rate;
    public final boolean writingTuples;

    public FilterEngineConfig(int rate, boolean writingTuples) {
        this.rate = rate;
        this.writingTuples = writingTuples;
    }

    /**
     * Equal only to another FilterEngineConfig with the same rate and the same writingTuples flag;
     * the same reference returns true at once.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof FilterEngineConfig)) {
                return false;
            }
            FilterEngineConfig filterEngineConfig = (FilterEngineConfig)object;
            if (this.rate != filterEngineConfig.rate) {
                return false;
            }
            if (this.writingTuples != filterEngineConfig.writingTuples) {
                return false;
            }
        }
        return true;
    }

    /**
     * Combines rate and flag as rate*31 + (1 or 0): rate 10 with writingTuples true gives 10*31+1
     * = 311, and with false gives 310.
     */
    @Override
    public final int hashCode() {
        int rateHash = Integer.hashCode(this.rate);
        int tuplesFlag = this.writingTuples ? 1 : 0;
        int tuplesHash = 1;
        if (tuplesFlag == 0) {
            tuplesHash = tuplesFlag;
        }
        return rateHash * 31 + tuplesHash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("FilterEngineConfiguration(rate=");
        stringBuilder.append(this.rate);
        stringBuilder.append(", writingTuples=");
        return androidx.activity.q_2.h(stringBuilder, this.writingTuples, ')');
    }

    /**
     * The filter engine stopped (rate 0) with tuples written, as in the other UBI states that
     * collect no raw sensors.
     */
    public FilterEngineConfig() {
        this(0, true);
    }
}
