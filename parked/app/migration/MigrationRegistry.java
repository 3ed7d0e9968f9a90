/*
 * Lists eight migration objects in one shared static array, each built once when the class is
 * first initialised.
 */
package app.migration;

import com.instabug.library.migration.AbstractMigration;

public final class MigrationRegistry {
    public static final AbstractMigration[] MIGRATIONS = {new FirstMigration(), new SecondMigration(), new ThirdMigration(), new FourthMigration(), new FifthMigration(), new SixthMigration(), new SeventhMigration(), new EighthMigration()};
}
