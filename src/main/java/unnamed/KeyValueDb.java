/*
 * Persists string values by key in one SQLite table, each row stamped with its insert time.
 * Supports insert-or-replace, reading the newest rows up to a limit, deleting by keys in one
 * transaction, and counting rows.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class KeyValueDb extends SQLiteOpenHelper {

    private static final String TABLE = "frogKeyValueTable";
    public static final String COLUMN_KEY = "_key";
    public static final String COLUMN_VALUE = "_value";
    public static final String COLUMN_TIME = "_time";

    /**
     * Defaults to a fixed database name at version 1.
     */
    public KeyValueDb(Context context) {
        this(context, "frogKeyValueDB", 1);
    }

    public KeyValueDb(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Drops any existing table before creating it, so creation always starts from an empty table
     * with the key as primary key.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String dropTable = String.format("DROP TABLE IF EXISTS %s", TABLE);
        db.execSQL(dropTable);

        String createTable =
                String.format("CREATE TABLE %s (%s VARCHAR PRIMARY KEY, %s TEXT, %s BIGINT)",
                        TABLE, COLUMN_KEY, COLUMN_VALUE, COLUMN_TIME);
        db.execSQL(createTable);
    }

    /**
     * Empty, so a version change keeps the existing table and data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * CONFLICT_REPLACE makes a repeated key overwrite the earlier row, replacing its value and
     * refreshing its time.
     */
    public void insert(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, value);
        values.put(COLUMN_TIME, System.currentTimeMillis());

        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns (key, value) pairs newest first, limited to count rows. An empty table gives an
     * empty list. The cursor is closed even if reading throws.
     */
    public List<Pair<String, String>> queryLatest(int count) {
        List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String[] columns = new String[] {
                    COLUMN_KEY,
                    COLUMN_VALUE
            };

            cursor = db.query(
                    TABLE,
                    columns,
                    null,
                    null,
                    null,
                    null,
                    String.format(Locale.getDefault(), " %s DESC", COLUMN_TIME),
                    String.format(Locale.getDefault(), " %d ", count)
            );

            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndex(COLUMN_KEY));
                String value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                pairs.add(new Pair<String, String>(key, value));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return pairs;
    }

    /**
     * All deletes run in one transaction, so either every key is removed or, if any statement
     * throws, none are. Unknown keys delete nothing, and an empty collection commits an empty
     * transaction.
     */
    public void delete(Collection<String> keys) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String key : keys) {
                db.execSQL(String.format("delete from %s where %s=?",
                        TABLE, COLUMN_KEY), new Object[] {key});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns 0 if the count query yields no row.
     */
    public int count() {
        int count = 0;
        Cursor cursor = null;
        SQLiteDatabase db = getWritableDatabase();
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }
}
