/*
 * Room-backed implementation of PhraseDao. Each read acquires a RoomSQLiteQuery, binds its
 * arguments, and passes a Callable to CoroutinesRoom.execute, which resumes the continuation with
 * the callable's result. The read callables map every cursor row to a PhraseItem or PhraseCategory
 * by column name, then close the cursor and release the query in a finally block. The single write
 * goes through a PhraseUpdateAdapter that the constructor builds on the same database.
 */
package app.phrase;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.model.PhraseCategory;
import app.model.PhraseItem;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class PhraseDaoImpl implements PhraseDao {

    /**
     * Shared by every callable: reads go through database.query, and the update uses its
     * transaction methods.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every update call.
     */
    public final PhraseUpdateAdapter updateAdapter;

    @Override
    public final Object update(final PhraseItem phrase, Continuation<? super Unit> continuation) {
        // Runs one update in a transaction. The finally block ends the transaction whether binding
        // or executing succeeds or throws; only a statement that ran commits it.
        final class UpdateCall implements Callable<Unit> {
            @Override
            public Unit call() {
                // beginTransaction sits before the try so that endTransaction in finally only runs
                // for a transaction that was actually begun.
                RoomDatabase db = PhraseDaoImpl.this.database;
                db.beginTransaction();
                try {
                    // The adapter binds the phrase to its UPDATE (see PhraseUpdateAdapter) and runs it.
                    PhraseDaoImpl.this.updateAdapter.handle(phrase);
                    // endTransaction rolls back unless this flag was set, and an exception from
                    // handle skips this line.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Unit.INSTANCE is Kotlin's no-value result, which the suspended caller receives
                // once the update finishes.
                return Unit.INSTANCE;
            }
        }
        // Inside an open transaction the call runs on this thread; otherwise Room runs it on its
        // transaction dispatcher.
        return CoroutinesRoom.execute(this.database, true, new UpdateCall(), continuation);
    }

    @Override
    public final Object getPhrasesByCategory(String name, Continuation<? super List<PhraseItem>> continuation) {
        // The second argument is the number of ? placeholders. Room may hand out a pooled query
        // object, which is why the finally block releases it.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from phrases where catname = ?", 1);
        // A null name binds SQL NULL, and catname = NULL is never true in SQL, so a null name
        // returns an empty list.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        // The false argument tells execute that the read is not wrapped in a transaction.
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<PhraseItem>>() {
            @Override
            public final List<PhraseItem> call() {
                Cursor cursor = PhraseDaoImpl.this.database.query(query);
                ArrayList<PhraseItem> phrases;
                try {
                    // Column indexes are resolved once by name before the loop. If the select *
                    // result lacks one, getColumnIndexOrThrow throws, and the finally block still
                    // closes the cursor and releases the query.
                    int rusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rus");
                    int tajIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taj");
                    int isFavIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fav");
                    int catNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catname");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    // The list is sized to the row count, so no matching rows gives an empty list,
                    // never null.
                    phrases = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // is_fav is read as text, matching the 'true' string that getFavorites
                        // filters on. Text columns that are NULL become null fields, while _id is
                        // read as an int.
                        phrases.add(new PhraseItem(cursor.isNull(rusIndex) ? null : cursor.getString(rusIndex), cursor.isNull(tajIndex) ? null : cursor.getString(tajIndex), cursor.isNull(isFavIndex) ? null : cursor.getString(isFavIndex), cursor.isNull(catNameIndex) ? null : cursor.getString(catNameIndex), cursor.getInt(idIndex)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return phrases;
            }
        }, continuation);
    }

    @Override
    public final Object getAllCategories(Continuation<? super List<PhraseCategory>> continuation) {
        // Zero placeholders, so this returns every row of cat in whatever order SQLite yields
        // them.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from cat", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<PhraseCategory>>() {
            @Override
            public final List<PhraseCategory> call() {
                Cursor cursor = PhraseDaoImpl.this.database.query(query);
                ArrayList<PhraseCategory> categories;
                try {
                    int catNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catname");
                    int catRusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catrus");
                    int catTajIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cattaj");
                    // amount is read as a string, not a number, so callers get the stored text as
                    // is.
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "amount");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int imgNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "img_name");
                    categories = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The constructor takes _id as its fifth argument, before img_name, which
                        // differs from the order of the column lookups above.
                        categories.add(new PhraseCategory(cursor.isNull(catNameIndex) ? null : cursor.getString(catNameIndex), cursor.isNull(catRusIndex) ? null : cursor.getString(catRusIndex), cursor.isNull(catTajIndex) ? null : cursor.getString(catTajIndex), cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex), cursor.getInt(idIndex), cursor.isNull(imgNameIndex) ? null : cursor.getString(imgNameIndex)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return categories;
            }
        }, continuation);
    }

    @Override
    public final Object searchPhrases(String pattern, Continuation<? super List<PhraseItem>> continuation) {
        // Both placeholders get the same pattern, so a row matches when either rus or taj matches.
        // No wildcards are added: a pattern of %hello% matches any row where either column
        // contains hello, while hello alone needs a whole-value match.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from phrases where rus LIKE ? OR taj LIKE ?", 2);
        if (pattern == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, pattern);
        }
        // Each placeholder needs its own bind. A null pattern binds NULL to both, and LIKE NULL
        // matches nothing, so the result is empty.
        if (pattern == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, pattern);
        }
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<PhraseItem>>() {
            @Override
            public final List<PhraseItem> call() {
                Cursor cursor = PhraseDaoImpl.this.database.query(query);
                ArrayList<PhraseItem> phrases;
                try {
                    int rusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rus");
                    int tajIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taj");
                    int isFavIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fav");
                    int catNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catname");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    phrases = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        phrases.add(new PhraseItem(cursor.isNull(rusIndex) ? null : cursor.getString(rusIndex), cursor.isNull(tajIndex) ? null : cursor.getString(tajIndex), cursor.isNull(isFavIndex) ? null : cursor.getString(isFavIndex), cursor.isNull(catNameIndex) ? null : cursor.getString(catNameIndex), cursor.getInt(idIndex)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return phrases;
            }
        }, continuation);
    }

    @Override
    public final Object getFavorites(Continuation<? super List<PhraseItem>> continuation) {
        // The filter compares is_fav with the literal text 'true'. SQLite's default comparison is
        // case-sensitive, so a row storing True or 1 is left out.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from phrases where is_fav = 'true'", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, new Callable<List<PhraseItem>>() {
            @Override
            public final List<PhraseItem> call() {
                Cursor cursor = PhraseDaoImpl.this.database.query(query);
                ArrayList<PhraseItem> phrases;
                try {
                    int rusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rus");
                    int tajIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taj");
                    int isFavIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fav");
                    int catNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "catname");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    phrases = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        phrases.add(new PhraseItem(cursor.isNull(rusIndex) ? null : cursor.getString(rusIndex), cursor.isNull(tajIndex) ? null : cursor.getString(tajIndex), cursor.isNull(isFavIndex) ? null : cursor.getString(isFavIndex), cursor.isNull(catNameIndex) ? null : cursor.getString(catNameIndex), cursor.getInt(idIndex)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return phrases;
            }
        }, continuation);
    }

    /**
     * The adapter is given the same database, so updates and reads share one connection pool and
     * transaction state.
     */
    public PhraseDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.updateAdapter = new PhraseUpdateAdapter(roomDatabase);
    }
}
