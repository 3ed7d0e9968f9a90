package app.sensor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The shared statements of TrackingDao on CollectOnlyPeriodData: kind 0 sets the end times of the
 * period, any other kind deletes every period.
 */
public final class PeriodStatement extends SharedSQLiteStatement {
    public final int kind;

    public PeriodStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (this.kind) {
            case 0:
                return "UPDATE CollectOnlyPeriodData SET end_time = ?, encoded_end_time = ?";
            default:
                return "DELETE FROM CollectOnlyPeriodData";
        }
    }
}
