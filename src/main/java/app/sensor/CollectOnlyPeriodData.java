package app.sensor;

/**
 * Value object for a collect-only period; equality and hash use all five fields.
 */
public final class CollectOnlyPeriodData {
    public final long startTime;
    public final long encodedStartTime;
    public final long endTime;
    public final long encodedEndTime;
    /**
     * An id of 0 means not yet stored; the insert adapter maps it to a new row id.
     */
    public final int id;

    public CollectOnlyPeriodData(long startTime, long encodedStartTime, long endTime, long encodedEndTime, int id) {
        this.startTime = startTime;
        this.encodedStartTime = encodedStartTime;
        this.endTime = endTime;
        this.encodedEndTime = encodedEndTime;
        this.id = id;
    }

    @Override
    public String toString() {
        return new StringBuilder("CollectOnlyPeriodData(startTime=").append(this.startTime).append(", encodedStartTime=").append(this.encodedStartTime).append(", endTime=").append(this.endTime).append(", encodedEndTime=").append(this.encodedEndTime).append(", id=").append(this.id).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Each long field is folded into the hash in declaration order, seeded with startTime
        // times 31.
        int result = Long.hashCode(this.startTime) * 31;
        result = (result + Long.hashCode(this.encodedStartTime)) * 31;
        result = (result + Long.hashCode(this.endTime)) * 31;
        result = (result + Long.hashCode(this.encodedEndTime)) * 31;
        // The id is added last without a further multiply.
        return Integer.hashCode(this.id) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CollectOnlyPeriodData)) {
            return false;
        } else {
            CollectOnlyPeriodData data = (CollectOnlyPeriodData)other;
            // Compares raw and encoded times separately, so two periods with the same times but
            // different encodings are unequal.
            if (this.startTime != data.startTime) {
                return false;
            } else if (this.encodedStartTime != data.encodedStartTime) {
                return false;
            } else if (this.endTime != data.endTime) {
                return false;
            } else if (this.encodedEndTime != data.encodedEndTime) {
                return false;
            } else {
                return this.id == data.id;
            }
        }
    }
}
