/*
 * Lists the Room Migration objects, built fresh on each getModules call. DatabaseMigration appears
 * twice, with arguments 0 and 1, as separate entries in a fixed order.
 */
package app.sensor;

import androidx.room.migration.Migration;

import java.util.List;

public final class ModuleRegistry implements ModuleSource {
    @Override
    public final List<Migration> getModules() {
        return kotlin.collections.CollectionsKt.listOf(new Migration[]{
                new CollectOnlyPeriodMigration(),
                new AnnotationMigration9To10(),
                new DatabaseMigration(0),
                new BluetoothPermMigration(),
                new DropCalibratedMagnetometerMigration(),
                new DatabaseMigration(1)});
    }
}
