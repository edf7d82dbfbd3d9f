package org.litepal;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for LitePal's query builder: where(clause, args...) then find(ModelClass). The clause
 * uses ? placeholders, and the args are bound as parameters.
 */
public class FluentQuery {

    private final String selection;
    private final String[] args;

    FluentQuery(String[] conditions) {
        selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        args = conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        // Rows are always sorted by id here; LitePal adds no ORDER BY to find() unless an order is
        // set.
        try (Cursor cursor = LitePal.getDatabase().query(LitePal.tableName(modelClass), null,
                selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(LitePal.read(cursor, modelClass));
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
