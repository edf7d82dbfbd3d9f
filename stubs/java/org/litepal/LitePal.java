package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal: a small object store on SQLite. assets/litepal.xml gives the database
 * name, its version and the mapped model classes; each mapped class gets one table named after
 * it, with an "id" primary key and one column per non-static field. Condition values are always
 * bound as parameters.
 */
public class LitePal {

    private static Context appContext;
    private static String dbName;
    private static int version = 1;
    private static final List<String> mappings = new ArrayList<>();
    private static SQLiteOpenHelper helper;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static synchronized boolean deleteDatabase(String name) {
        if (appContext == null) {
            return false;
        }
        String file = name.endsWith(".db") ? name : name + ".db";
        if (helper != null && file.equals(helper.getDatabaseName())) {
            helper.close();
            helper = null;
        }
        return appContext.deleteDatabase(file);
    }

    /** The open database, created or upgraded from litepal.xml on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            if (appContext == null) {
                throw new IllegalStateException("LitePal.initialize was not called");
            }
            readConfig();
            helper = new SQLiteOpenHelper(appContext, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String name : mappings) {
                        db.execSQL(createTableSql(classFor(name)));
                    }
                }

                // On a version bump this stub drops every mapped table and recreates it empty, so
                // all rows are lost; LitePal itself upgrades tables in place, adding and removing
                // columns while keeping the data.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (String name : mappings) {
                        db.execSQL("DROP TABLE IF EXISTS " + tableName(classFor(name)));
                    }
                    onCreate(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * Only the dbname, version and mapping tags are read; LitePal's cases and storage settings in
     * the same file have no effect here.
     */
    private static void readConfig() {
        mappings.clear();
        String name = null;
        try (InputStream in = appContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(parser.getName())) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalStateException("litepal.xml has no dbname");
        }
        dbName = name.endsWith(".db") ? name : name + ".db";
    }

    private static Class<?> classFor(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("mapped class not found: " + name, e);
        }
    }

    public static String tableName(Class<?> cls) {
        return cls.getSimpleName();
    }

    /** The persisted fields: non-static, non-transient fields below LitePalSupport, except id. */
    public static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || "id".equalsIgnoreCase(f.getName()) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Types not listed here, byte[] among them, get null, so columns() leaves such fields out of
     * the table; LitePal stores byte[] fields as BLOB columns.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == java.util.Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static String createTableSql(Class<?> cls) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(cls))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(cls)) {
            sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        return sql.append(')').toString();
    }

    /** Puts a field's value into values; returns false for null or, if skipDefaults, a default value. */
    public static boolean put(ContentValues values, Field f, Object model, boolean skipDefaults) throws IllegalAccessException {
        Object v = f.get(model);
        if (v == null) {
            return false;
        }
        if (skipDefaults && (Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0)
                || (v instanceof Character && (Character) v == 0))) {
            return false;
        }
        String col = f.getName();
        if (v instanceof Boolean) {
            values.put(col, (Boolean) v ? 1 : 0);
        } else if (v instanceof java.util.Date) {
            values.put(col, ((java.util.Date) v).getTime());
        } else if (v instanceof Double || v instanceof Float) {
            values.put(col, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(col, ((Number) v).longValue());
        } else {
            values.put(col, v.toString());
        }
        return true;
    }

    /** Reads the current cursor row into a new model object. */
    static <T> T read(Cursor cursor, Class<T> cls) throws Exception {
        java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        T model = ctor.newInstance();
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).assignId(id);
        }
        for (Field f : columns(cls)) {
            int i = cursor.getColumnIndex(f.getName());
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == String.class) {
                f.set(model, cursor.getString(i));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                if (!s.isEmpty()) {
                    f.set(model, s.charAt(0));
                }
            } else if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(model, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(model, (byte) cursor.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getInt(i) != 0);
            } else if (t == double.class || t == Double.class) {
                f.set(model, cursor.getDouble(i));
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(i));
            } else if (t == java.util.Date.class) {
                f.set(model, new java.util.Date(cursor.getLong(i)));
            }
        }
        return model;
    }
}
