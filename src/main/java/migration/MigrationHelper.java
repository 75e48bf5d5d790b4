package migration;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Default post-migration hook for {@link AutoMigrationSpec}; does nothing.
 */
public final class MigrationHelper {
    /**
     * Empty body: the database is left unchanged after the auto-migration.
     */
    public static void $default$onPostMigrate(AutoMigrationSpec spec, SupportSQLiteDatabase database) {
    }
}
