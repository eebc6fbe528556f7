package app.phrase;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import core.Unit;

import coroutines.Continuation;

import app.model.PhraseCategory;
import app.model.PhraseItem;

import room.RoomDatabase;
import room.RoomSQLiteQuery;
import room.TransactionBlock;
import room.TransactionElement;

import roomutil.CursorUtil;

import sqlite.SupportSQLiteDatabase;
import sqlite.SupportSQLiteStatement;

/**
 * Access to the phrases and cat tables. Reads look columns up by name, so the table's column order
 * does not matter.
 */
public final class PhraseDaoImpl implements PhraseDao {

    public final RoomDatabase database;
    public final PhraseInsertionAdapter updateAdapter;

    @Override
    public final Object update(final PhraseItem phrase, Continuation<? super Unit> continuation) {
        RoomDatabase roomDatabase = this.database;
        // Runs one update. The finally block calls h() whether binding or executing succeeds or
        // throws.
        final class UpdateCall implements Callable<Unit> {
            @Override
            public Unit call() {
                RoomDatabase db = PhraseDaoImpl.this.database;
                db.a();
                db.a();
                SupportSQLiteDatabase writableDatabase = db.d.getWritableDatabase();
                db.e.c(writableDatabase);
                if (writableDatabase.U()) {
                    writableDatabase.X();
                } else {
                    writableDatabase.B();
                }
                try {
                    PhraseInsertionAdapter adapter = PhraseDaoImpl.this.updateAdapter;
                    PhraseItem entity = phrase;
                    adapter.b.a();
                    SupportSQLiteStatement statement;
                    // The cached statement is used only while no other caller holds it
                    if (adapter.a.compareAndSet(false, true)) {
                        // Prepared once, kept in adapter.c and reused by later calls.
                        if (adapter.c == null) {
                            RoomDatabase adapterDatabase = adapter.b;
                            adapterDatabase.a();
                            if (!adapterDatabase.g() && adapterDatabase.j.get() != null) {
                                throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
                            }
                            // Six placeholders: four text columns, the new _id, and the _id to
                            // match. PhraseInsertionAdapter.bind fills them in that order. OR
                            // ABORT stops this statement on a constraint conflict.
                            adapter.c = adapterDatabase.d.getWritableDatabase()
                                    .H("UPDATE OR ABORT `phrases` SET `rus` = ?,`taj` = ?,`is_fav` = ?,`catname` = ?,`_id` = ? WHERE `_id` = ?");
                        }
                        statement = adapter.c;
                    } else {
                        // Another caller holds the cached statement, so a separate one is prepared
                        // for this call only.
                        RoomDatabase adapterDatabase = adapter.b;
                        adapterDatabase.a();
                        if (!adapterDatabase.g() && adapterDatabase.j.get() != null) {
                            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
                        }
                        statement = adapterDatabase.d.getWritableDatabase()
                                .H("UPDATE OR ABORT `phrases` SET `rus` = ?,`taj` = ?,`is_fav` = ?,`catname` = ?,`_id` = ? WHERE `_id` = ?");
                    }
                    try {
                        adapter.bind(statement, entity);
                        statement.G();
                    } finally {
                        // Clears the claim only when the cached statement was used. A separate
                        // statement must not release a claim another caller holds.
                        if (statement == adapter.c) {
                            adapter.a.set(false);
                        }
                    }
                    // Reached only when the statement ran without throwing.
                    PhraseDaoImpl.this.database.d.getWritableDatabase().V();
                } finally {
                    PhraseDaoImpl.this.database.h();
                }
                return Unit.INSTANCE;
            }
        }
        UpdateCall updateCall = new UpdateCall();
        Object result;
        // When both checks pass, the call runs on this thread and Unit is returned directly.
        // Otherwise it goes to S inside a TransactionBlock, and S's result is returned.
        if (roomDatabase.i() && roomDatabase.g()) {
            updateCall.call();
            result = Unit.INSTANCE;
        } else {
            TransactionElement transactionElement = continuation.getContext().get(TransactionElement.Key);
            result = b5.a_2.S(q2.a_2.w(roomDatabase), new TransactionBlock(updateCall, null), continuation);
        }
        return result;
    }

    @Override
    public final Object getPhrasesByCategory(String str, Continuation<? super List<PhraseItem>> continuation) {
        // A null name binds SQL NULL. Since catname = NULL is never true, the result is an empty
        // list.
        final RoomSQLiteQuery query = RoomSQLiteQuery.a(1, "select * from phrases where catname = ?");
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        CancellationSignal signal = new CancellationSignal();
        return q2.a_2.q(this.database, signal, new Callable<List<PhraseItem>>() {
            @Override
            public final List<PhraseItem> call() {
                Cursor cursor = PhraseDaoImpl.this.database.query(query);
                ArrayList<PhraseItem> arrayList;
                try {
                    int rusIndex = CursorUtil.a(cursor, "rus");
                    int tajIndex = CursorUtil.a(cursor, "taj");
                    int isFavIndex = CursorUtil.a(cursor, "is_fav");
                    int catNameIndex = CursorUtil.a(cursor, "catname");
                    int idIndex = CursorUtil.a(cursor, "_id");
                    // Sized to the row count up front. No rows gives an empty list, never null.
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Text columns map SQL NULL to null. _id is read with getInt and no null
                        // check.
                        arrayList.add(new PhraseItem(cursor.isNull(rusIndex) ? null : cursor.getString(rusIndex), cursor.isNull(tajIndex) ? null : cursor.getString(tajIndex), cursor.isNull(isFavIndex) ? null : cursor.getString(isFavIndex), cursor.isNull(catNameIndex) ? null : cursor.getString(catNameIndex), cursor.getInt(idIndex)));
                    }
                } finally {
                    // Runs even if mapping a row throws, so the cursor is always closed.
                    cursor.close();
                    query.n();
                }
                return arrayList;
            }
        }, continuation);
    }

    @Override
    public final Object getAllCategories(Continuation<? super List<PhraseCategory>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.a(0, "Select * from cat");
        CancellationSignal signal = new CancellationSignal();
        return q2.a_2.q(this.database, signal, new Callable<List<PhraseCategory>>() {
            @Override
            public final List<PhraseCategory> call() {
                Cursor cursor = PhraseDaoImpl.this.database.query(query);
                ArrayList<PhraseCategory> arrayList;
                try {
                    int catNameIndex = CursorUtil.a(cursor, "catname");
                    int catRusIndex = CursorUtil.a(cursor, "catrus");
                    int catTajIndex = CursorUtil.a(cursor, "cattaj");
                    int amountIndex = CursorUtil.a(cursor, "amount");
                    int idIndex = CursorUtil.a(cursor, "_id");
                    int imgNameIndex = CursorUtil.a(cursor, "img_name");
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // amount is read as text, like every column here except _id.
                        arrayList.add(new PhraseCategory(cursor.isNull(catNameIndex) ? null : cursor.getString(catNameIndex), cursor.isNull(catRusIndex) ? null : cursor.getString(catRusIndex), cursor.isNull(catTajIndex) ? null : cursor.getString(catTajIndex), cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex), cursor.getInt(idIndex), cursor.isNull(imgNameIndex) ? null : cursor.getString(imgNameIndex)));
                    }
                } finally {
                    cursor.close();
                    query.n();
                }
                return arrayList;
            }
        }, continuation);
    }

    @Override
    public final Object searchPhrases(String str, Continuation<? super List<PhraseItem>> continuation) {
        // The same text fills both placeholders and reaches LIKE unchanged. Without % or _ in it,
        // only whole-field matches return, ignoring ASCII case. A null query matches nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.a(2, "select * from phrases where rus LIKE ? OR taj LIKE ?");
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        if (str == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, str);
        }
        CancellationSignal signal = new CancellationSignal();
        return q2.a_2.q(this.database, signal, new Callable<List<PhraseItem>>() {
            @Override
            public final List<PhraseItem> call() {
                Cursor cursor = PhraseDaoImpl.this.database.query(query);
                ArrayList<PhraseItem> arrayList;
                try {
                    int rusIndex = CursorUtil.a(cursor, "rus");
                    int tajIndex = CursorUtil.a(cursor, "taj");
                    int isFavIndex = CursorUtil.a(cursor, "is_fav");
                    int catNameIndex = CursorUtil.a(cursor, "catname");
                    int idIndex = CursorUtil.a(cursor, "_id");
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new PhraseItem(cursor.isNull(rusIndex) ? null : cursor.getString(rusIndex), cursor.isNull(tajIndex) ? null : cursor.getString(tajIndex), cursor.isNull(isFavIndex) ? null : cursor.getString(isFavIndex), cursor.isNull(catNameIndex) ? null : cursor.getString(catNameIndex), cursor.getInt(idIndex)));
                    }
                } finally {
                    cursor.close();
                    query.n();
                }
                return arrayList;
            }
        }, continuation);
    }

    @Override
    public final Object getFavorites(Continuation<? super List<PhraseItem>> continuation) {
        // is_fav is stored as text. Only rows holding exactly 'true' count as favourites.
        final RoomSQLiteQuery query = RoomSQLiteQuery.a(0, "select * from phrases where is_fav = 'true'");
        CancellationSignal signal = new CancellationSignal();
        return q2.a_2.q(this.database, signal, new Callable<List<PhraseItem>>() {
            @Override
            public final List<PhraseItem> call() {
                Cursor cursor = PhraseDaoImpl.this.database.query(query);
                ArrayList<PhraseItem> arrayList;
                try {
                    int rusIndex = CursorUtil.a(cursor, "rus");
                    int tajIndex = CursorUtil.a(cursor, "taj");
                    int isFavIndex = CursorUtil.a(cursor, "is_fav");
                    int catNameIndex = CursorUtil.a(cursor, "catname");
                    int idIndex = CursorUtil.a(cursor, "_id");
                    arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new PhraseItem(cursor.isNull(rusIndex) ? null : cursor.getString(rusIndex), cursor.isNull(tajIndex) ? null : cursor.getString(tajIndex), cursor.isNull(isFavIndex) ? null : cursor.getString(isFavIndex), cursor.isNull(catNameIndex) ? null : cursor.getString(catNameIndex), cursor.getInt(idIndex)));
                    }
                } finally {
                    cursor.close();
                    query.n();
                }
                return arrayList;
            }
        }, continuation);
    }

    /**
     * Reads and the update adapter share this one database.
     */
    public PhraseDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.updateAdapter = new PhraseInsertionAdapter(roomDatabase);
    }
}
