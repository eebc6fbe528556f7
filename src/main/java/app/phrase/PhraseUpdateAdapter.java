/*
 * Gives Room the SQL and the binding to update one phrases row from a PhraseItem. Room compiles
 * createQuery once and calls bind for each entity before it runs the statement. Every column is
 * rewritten from the entity, so a caller must pass a complete item, not just the changed field.
 */
package app.phrase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.PhraseItem;

/**
 * Binds a PhraseItem to the six placeholders of the phrases UPDATE in PhraseDaoImpl.
 */
public final class PhraseUpdateAdapter extends EntityDeletionOrUpdateAdapter<PhraseItem> {

    /**
     * Room runs handle on this adapter within the given database. The count it returns is the
     * number of rows matched by _id, and it is zero when no row has that id.
     */
    public PhraseUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Six placeholders: four text columns, the new _id, and the _id to match, filled by bind in
     * that order. OR ABORT stops this statement on a constraint conflict.
     */
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `phrases` SET `rus` = ?,`taj` = ?,`is_fav` = ?,`catname` = ?,`_id` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PhraseItem entity) {
        // A null field binds SQL NULL, so the update clears that column instead of keeping its old
        // value.
        String rus = entity.rus;
        // Placeholder indexes start at 1 and follow the column order in createQuery.
        if (rus == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, rus);
        }
        String taj = entity.taj;
        if (taj == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, taj);
        }
        String isFav = entity.isFav;
        if (isFav == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, isFav);
        }
        String catName = entity.catName;
        if (catName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, catName);
        }
        // Sets _id. The same id is bound for the WHERE match, so a row's id never changes.
        statement.bindLong(5, entity.id);
        // The id again, for the WHERE clause
        statement.bindLong(6, entity.id);
    }
}
