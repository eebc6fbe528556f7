package roomutil;

import android.database.Cursor;

/**
 * Stand-in under a shortened name: hands on to Room's own androidx.room.util.CursorUtil.
 */
public final class CursorUtil {
    private CursorUtil() {
    }

    /** The index of the named column; throws IllegalArgumentException when the cursor has none. */
    public static int a(Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
