package app.sensor;

import app.migration.RoomMigration;

import java.util.List;

/**
 * Lists the Room migrations for the database.
 */
public final class ModuleRegistry implements ModuleSource {
    @Override
    public final List<RoomMigration> getModules() {
        // Two separate DatabaseMigration instances are created, told apart by their constructor
        // argument of 0 or 1.
        return androidx.appcompat.widget.n.G(new RoomMigration[]{
                new CollectOnlyPeriodMigration(),
                new AnnotationMigration9To10(),
                new DatabaseMigration(0),
                new BluetoothPermMigration(),
                new DropCalibratedMagnetometerMigration(),
                new DatabaseMigration(1)});
    }
}
