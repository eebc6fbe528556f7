/*
 * Supplies the open helper and the invalidation tracker that Room needs for AppDatabase.
 * createOpenHelper sets up a RoomOpenHelper delegate that creates, drops and checks the two tables
 * and compares the identity hash against IDENTITY. The tracker watches phrases and cat, so
 * observers of those tables hear about writes.
 */
package tj.yoqubjon.rustajphrasebook.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What Room's annotation processor would generate for AppDatabase (the build runs none):
 * Room.databaseBuilder finds this class by name.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Used as both the identity hash and the legacy hash, so either comparison Room makes on open
     * sees the same value.
     */
    private static final String IDENTITY = "phrasebook-schema-1";

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this run without failing on a file that already has the
                // table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `phrases` (`_id` INTEGER PRIMARY KEY NOT NULL, `rus` TEXT, `taj` TEXT, `is_fav` TEXT, `catname` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `cat` (`_id` INTEGER PRIMARY KEY NOT NULL, `catname` TEXT, `catrus` TEXT, `cattaj` TEXT, `amount` TEXT, `img_name` TEXT)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `phrases`");
                db.execSQL("DROP TABLE IF EXISTS `cat`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database on the instance and starts the invalidation tracker on
                // it; the tracker needs this before it can report any table change.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                TableInfo phrases = TableInfo.read(db, "phrases");
                TableInfo cat = TableInfo.read(db, "cat");
                // Only column names are checked, not types, nullability or extra columns, so a
                // table with more columns passes. For example, a phrases table without is_fav
                // fails, and the message lists both tables as read.
                boolean ok = phrases.columns.keySet().containsAll(java.util.Arrays.asList("_id", "rus", "taj", "is_fav", "catname"))
                        && cat.columns.keySet().containsAll(java.util.Arrays.asList("_id", "catname", "catrus", "cattaj", "amount", "img_name"));
                return new RoomOpenHelper.ValidationResult(ok, ok ? null : "found " + phrases + " and " + cat);
            }
        };
        RoomOpenHelper callback = new RoomOpenHelper(config, delegate, IDENTITY, IDENTITY);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracked table names match the ones used in the SQL above.
        return new InvalidationTracker(this, "phrases", "cat");
    }

    @Override
    public void clearAllTables() {
        // Empties both tables and keeps their schema.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `phrases`");
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `cat`");
    }
}
