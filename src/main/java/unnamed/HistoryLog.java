/*
 * Stores calculation entries in one SQLite table keyed by calc_name, so several calculators share
 * a database but each reads only its own rows. addEntry inserts a row, loadHistory returns one
 * name's entries oldest first, and clearHistory deletes that name's rows. The helper opens
 * history.db, and creates the table, on first use.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The calculations done so far, kept in SQLite per calculator name in the order they were added.
 */
public class HistoryLog extends SQLiteOpenHelper {
    private static final String TABLE = "history";

    public HistoryLog(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id records insertion order, which loadHistory sorts by.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, calc_name TEXT NOT NULL, entry TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addEntry(String calcName, String entry) {
        ContentValues values = new ContentValues();
        values.put("calc_name", calcName);
        values.put("entry", entry);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public ArrayList<String> loadHistory(String calcName) {
        ArrayList<String> entries = new ArrayList<>();
        // calc_name is bound as a query parameter. A name with no rows gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"entry"}, "calc_name = ?",
                new String[]{calcName}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                entries.add(cursor.getString(0));
            }
        } finally {
            // The cursor is closed even if reading a row fails.
            cursor.close();
        }
        return entries;
    }

    public void clearHistory(String calcName) {
        getWritableDatabase().delete(TABLE, "calc_name = ?", new String[]{calcName});
    }
}
