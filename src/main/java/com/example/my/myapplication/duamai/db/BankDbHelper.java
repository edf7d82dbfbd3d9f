/*
 * Looks up bank names in a bundled SQLite file and caches HTTP responses through LitePal. The
 * constructor opens the bank database, copying it from the raw resource into the app's external
 * files folder if it is not there yet. queryNameByBin, queryNamesByInitial and insertBin each
 * close that database when they finish, so reusing an instance needs reopenIfClosed first. The two
 * static methods work on HttpCache rows keyed by url and request, and saveCachedResponse uses
 * getCachedResponse to choose between update and insert.
 */
package com.example.my.myapplication.duamai.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.bean.HttpCache;
import com.example.my.myapplication.duamai.util.DateUtils;
import com.example.my.myapplication.duamai.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class BankDbHelper {

    public static final String BANK_DB_NAME = "bank.db";
    /**
     * Null when external storage is not mounted or opening failed; every instance method checks
     * for null before use.
     */
    private SQLiteDatabase database;

    public BankDbHelper(Context context) {
        database = openBankDatabase(context.getApplicationContext());
    }

    /**
     * Returns null when external storage is not mounted or when any copy or open step throws; the
     * exception is only logged.
     */
    private SQLiteDatabase openBankDatabase(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream outStream = null;
            InputStream is = null;
            SQLiteDatabase db = null;
            try {
                File dir1 = context.getExternalFilesDir("database");
                File dir = new File(dir1, BANK_DB_NAME);
                // 首次使用时从 raw 资源复制数据库文件
                if (!dir.exists()) {
                    is = context.getResources().openRawResource(R.raw.bank);
                    // The copy goes to a .tmp file and is renamed into place only when complete,
                    // so an interrupted copy never leaves a partial bank.db that the exists()
                    // check would accept on the next run.
                    File tmp = new File(dir1, BANK_DB_NAME + ".tmp");
                    outStream = new FileOutputStream(tmp);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = is.read(buffer)) > 0) {
                        outStream.write(buffer, 0, length);
                    }
                    // Closed before the rename so all bytes are in the tmp file; closing it again
                    // in finally has no effect.
                    outStream.close();
                    if (!tmp.renameTo(dir)) {
                        throw new IOException("rename failed");
                    }
                }
                // Reached both when the file was just copied and when it already existed.
                db = SQLiteDatabase.openOrCreateDatabase(dir, null);
            } catch (Exception e) {
                Logger.logError(e.toString());
            } finally {
                try {
                    if (outStream != null)
                        outStream.close();
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    Logger.logError(e.toString());
                }
            }
            return db;
        } else {
            return null;
        }

    }

    /**
     * Needed before another call on the same instance, because each query and insertBin close the
     * database.
     */
    public void reopenIfClosed(Context context) {
        if (database == null || !database.isOpen()) {
            database = openBankDatabase(context);
        }
    }

    /**
     * Returns the name column of the first row whose bin matches, or null when nothing matches,
     * there is no database, or the query throws IllegalStateException.
     */
    public String queryNameByBin(String bin) {
        String name = null;
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * FROM bin WHERE bin=?", new String[]{bin});
                if (cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex("name"));
                }
            } catch (IllegalStateException e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                // Closing here ends this instance's use of the database until reopenIfClosed is
                // called.
                database.close();
            }
        }
        return name;
    }

    /**
     * A null or empty name or bin is ignored. If the insert fails, the transaction is never marked
     * successful, so endTransaction rolls it back.
     */
    public void insertBin(String name, String bin) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bin)) {
            return;
        }
        if (database != null) {
            database.beginTransaction();
            try {
                database.execSQL("INSERT INTO bin(name, bin) VALUES(?,?)", new String[]{name, bin});
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                database.endTransaction();
                database.close();
            }
        }
    }

    /**
     * Returns every bank name with the given initial, or an empty list when none match. Returns
     * null for an empty initial, a missing database, or an IllegalStateException thrown before the
     * list is created.
     */
    public List<String> queryNamesByInitial(String initial) {
        if (TextUtils.isEmpty(initial)) return null;
        List<String> names = null;
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT * FROM bank WHERE initial=?", new String[]{initial});
                names = new ArrayList<>();
                while (cursor.moveToNext()) {
                    names.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            } catch (IllegalStateException e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                database.close();
            }
        }
        return names;
    }


    /**
     * 查询缓存
     *
     * @param url     请求地址
     * @param request 请求参数
     */
    public static String getCachedResponse(String url, String request) {
        // Returns the response of the first cached row matching both url and request, or an empty
        // string when there is none or LitePal throws.
        try {
            List<HttpCache> list = LitePal.where("url = ? and request = ?", url, request).find(HttpCache.class);
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                HttpCache cache = list.get(0);
                return cache.getResponse();
            }
        } catch (Exception ignored) {
        }
        return "";
    }


    /**
     * 保存缓存
     * @param url 请求地址
     * @param request 请求参数
     * @param response 响应结果
     */
    public static void  saveCachedResponse(String url,String request,String response){
        HttpCache cache = new HttpCache();
        cache.setRequest(request);
        cache.setResponse(response);
        cache.setUrl(url);
        // The timestamp is refreshed on every save, whether the row is updated or inserted.
        cache.setTime(DateUtils.formatDateTimeMillis(System.currentTimeMillis()));
        // A row counts as existing only when its stored response is non-empty; otherwise the else
        // branch inserts a new row.
        if(!TextUtils.isEmpty(getCachedResponse(url,request))){
            // updateAll writes the new fields to every row that matches url and request.
            cache.updateAll("url = ? and request = ?", url, request);
        }
        else {
            cache.save();
        }
    }
}
