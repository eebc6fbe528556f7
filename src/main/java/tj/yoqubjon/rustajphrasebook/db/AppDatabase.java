/*
 * Opens one Room database per process, lazily, using double-checked locking on the volatile
 * instance, and hands out one PhraseDao per database. When no database file exists, Room copies
 * the packaged asset named NAME into place; later opens use the existing file.
 */
package tj.yoqubjon.rustajphrasebook.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.phrase.PhraseDao;
import app.phrase.PhraseDaoImpl;

/**
 * The phrasebook database: tables phrases and cat, first copied from the packaged asset.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final String NAME = "phrasebook.db";

    private static volatile AppDatabase instance;

    private PhraseDao phraseDao;

    public static AppDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is stored rather than the caller's, so an activity
                    // passed in is not held by the singleton.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NAME)
                            .createFromAsset(NAME)
                            .build();
                }
            }
        }
        return instance;
    }

    public synchronized PhraseDao phraseDao() {
        if (phraseDao == null) {
            phraseDao = new PhraseDaoImpl(this);
        }
        return phraseDao;
    }
}
