// Stand-in for xUtils 2's DbUtils (under the name the app's code uses): stores annotated entities
// (com.lidroid.xutils.db.annotation) in one SQLite database, "xUtils.db". A table is created on
// first save; reading a table that does not exist yet gives null. Fields of simple types (numbers,
// boolean, String, Date) are columns; @Transient, static and transient fields are not. The id is
// the @Id field, else a field named id or _id; an int/long id without @NoAutoIncrement is
// assigned by the database when 0. save replaces the row with the same id.
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike xUtils 2's DbUtils, whose methods declare the checked DbException, none of these methods
 * declares one, so a failure comes out as an unchecked SQLiteException or IllegalStateException.
 */
public class DbManager {
    private static final String DB_NAME = "xUtils.db";
    private static DbManager instance;
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase db;
    private final java.io.File file;
    private final java.util.Set<String> created = new java.util.HashSet<String>();

    private DbManager(Context context) {
        db = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        file = context.getApplicationContext().getDatabasePath(DB_NAME);
    }

    public static synchronized DbManager getInstance(Context context) {
        // A database deleted or closed underneath, or another app data folder (a fresh install), is opened again.
        if (instance == null || !instance.db.isOpen() || !instance.file.exists()
                || !instance.file.equals(context.getApplicationContext().getDatabasePath(DB_NAME))) {
            instance = new DbManager(context);
        }
        return instance;
    }

    public boolean tableExists(Class<?> entityType) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[] {tableName(entityType)});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public Cursor rawQuery(String sql) {
        return db.rawQuery(sql, null);
    }

    /**
     * xUtils 2's save leaves the entity's id as it was, and only saveBindingId writes the new id
     * back. This save writes a database-assigned id into the entity, as insert does when
     * generateId is set.
     */
    public void save(Object entity) {
        TableInfo table = info(entity.getClass());
        createTable(table);
        insert(table, entity);
    }

    public void saveAll(List<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                TableInfo table = info(entity.getClass());
                createTable(table);
                insert(table, entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> List<T> findAll(Class<T> entityType) {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) {
        if (!tableExists(selector.entityType)) {
            return null;
        }
        return query((Class<T>) selector.entityType, selector.sql(), WhereBuilder.bindArgs(selector.args));
    }

    public <T> T findById(Class<T> entityType, Object id) {
        if (id == null || !tableExists(entityType)) {
            return null;
        }
        TableInfo table = info(entityType);
        List<T> rows = query(entityType, "SELECT * FROM " + table.name + " WHERE " + table.idColumn + " = ? LIMIT 1",
                new String[] {String.valueOf(WhereBuilder.toSqlValue(id))});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public void deleteById(Class<?> entityType, Object id) {
        if (id == null || !tableExists(entityType)) {
            return;
        }
        TableInfo table = info(entityType);
        db.delete(table.name, table.idColumn + " = ?", new String[] {String.valueOf(WhereBuilder.toSqlValue(id))});
    }

    public void delete(Class<?> entityType, WhereBuilder where) {
        if (!tableExists(entityType)) {
            return;
        }
        if (where == null || where.clause().isEmpty()) {
            db.delete(tableName(entityType), null, null);
        } else {
            db.delete(tableName(entityType), where.clause(), WhereBuilder.bindArgs(where.args));
        }
    }

    static String tableName(Class<?> entityType) {
        return info(entityType).name;
    }

    private <T> List<T> query(Class<T> entityType, String sql, String[] args) {
        TableInfo table = info(entityType);
        List<T> result = new ArrayList<T>();
        Cursor c = db.rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                T entity = newInstance(entityType);
                for (Map.Entry<String, Field> e : table.columns.entrySet()) {
                    int index = c.getColumnIndex(e.getKey());
                    if (index >= 0) {
                        read(c, index, e.getValue(), entity);
                    }
                }
                result.add(entity);
            }
        } finally {
            c.close();
        }
        return result;
    }

    private void insert(TableInfo table, Object entity) {
        ContentValues values = new ContentValues();
        boolean generateId = false;
        for (Map.Entry<String, Field> e : table.columns.entrySet()) {
            Object value = get(e.getValue(), entity);
            if (e.getKey().equals(table.idColumn) && table.autoIncrement && ((Number) value).longValue() == 0) {
                generateId = true;
                continue;
            }
            put(values, e.getKey(), WhereBuilder.toSqlValue(value));
        }
        long rowId = db.insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (generateId && rowId != -1) {
            Field idField = table.columns.get(table.idColumn);
            set(idField, entity, idField.getType() == long.class || idField.getType() == Long.class ? (Object) rowId : (Object) (int) rowId);
        }
    }

    private void createTable(TableInfo table) {
        if (created.contains(table.name)) {
            return;
        }
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> e : table.columns.entrySet()) {
            Field f = e.getValue();
            sb.append(first ? "" : ", ").append('"').append(e.getKey()).append("\" ").append(sqlType(f.getType()));
            if (e.getKey().equals(table.idColumn)) {
                sb.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            } else if (f.isAnnotationPresent(NotNull.class)) {
                sb.append(" NOT NULL");
            }
            first = false;
        }
        db.execSQL(sb.append(')').toString());
        created.add(table.name);
    }

    private static synchronized TableInfo info(Class<?> entityType) {
        TableInfo table = TABLES.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    private static final class TableInfo {
        final String name;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();
        String idColumn;
        boolean autoIncrement;

        TableInfo(Class<?> entityType) {
            Table t = entityType.getAnnotation(Table.class);
            name = t != null && !t.name().isEmpty() ? t.name() : entityType.getName().replace('.', '_').replace('$', '_');
            Field byName = null;
            for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Transient.class)
                            || sqlType(f.getType()) == null) {
                        continue;
                    }
                    Column col = f.getAnnotation(Column.class);
                    String column = col != null ? col.column() : f.getName();
                    if (columns.containsKey(column)) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.put(column, f);
                    if (f.isAnnotationPresent(Id.class)) {
                        setId(column, f);
                    } else if (byName == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                        byName = f;
                    }
                }
            }
            if (idColumn == null && byName != null) {
                for (Map.Entry<String, Field> e : columns.entrySet()) {
                    if (e.getValue() == byName) {
                        setId(e.getKey(), byName);
                    }
                }
            }
            if (idColumn == null) {
                throw new IllegalArgumentException("no id field in " + entityType);
            }
        }

        private void setId(String column, Field f) {
            idColumn = column;
            Class<?> type = f.getType();
            autoIncrement = !f.isAnnotationPresent(NoAutoIncrement.class)
                    && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || Date.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, String.valueOf(value));
        }
    }

    private static void read(Cursor c, int index, Field f, Object entity) {
        Class<?> type = f.getType();
        if (c.isNull(index)) {
            if (!type.isPrimitive()) {
                set(f, entity, null);
            }
            return;
        }
        Object value;
        if (type == int.class || type == Integer.class) {
            value = c.getInt(index);
        } else if (type == long.class || type == Long.class) {
            value = c.getLong(index);
        } else if (type == short.class || type == Short.class) {
            value = c.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            value = (byte) c.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            value = c.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            value = c.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            value = c.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String s = c.getString(index);
            value = s.isEmpty() ? '\0' : s.charAt(0);
        } else if (Date.class.isAssignableFrom(type)) {
            value = new Date(c.getLong(index));
        } else if (type == byte[].class) {
            value = c.getBlob(index);
        } else {
            value = c.getString(index);
        }
        set(f, entity, value);
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }
}
