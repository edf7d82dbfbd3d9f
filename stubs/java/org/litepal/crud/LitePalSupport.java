package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Stand-in for LitePal's model base class: save() inserts this object as a row of its class's
 * table (or updates its row once saved); updateAll(clause, args...) writes this object's
 * non-default fields into every matching row, the args bound as parameters.
 */
public class LitePalSupport {

    private long baseObjId;

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field f : LitePal.columns(getClass())) {
                LitePal.put(values, f, this, false);
            }
            String table = LitePal.tableName(getClass());
            if (baseObjId > 0) {
                LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = LitePal.getDatabase().insertOrThrow(table, null, values);
                assignId(id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int updateAll(String... conditions) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : LitePal.columns(getClass())) {
                LitePal.put(values, f, this, true);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (values.size() == 0) {
            return 0;
        }
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
        return LitePal.getDatabase().update(LitePal.tableName(getClass()), values, where, args);
    }

    /** Row id, and the model's own id field (if it has one) set to it. */
    public void assignId(long id) {
        baseObjId = id;
        for (Class<?> c = getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == long.class || f.getType() == Long.class) {
                    f.set(this, id);
                } else if (f.getType() == int.class || f.getType() == Integer.class) {
                    f.set(this, (int) id);
                }
                return;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                return;
            }
        }
    }
}
