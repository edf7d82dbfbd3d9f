/*
 * Stores and reads values by string key in one private SharedPreferences file named after the app
 * package. put and get choose the typed accessor from the runtime type of the value or of the
 * default. Any other object is Java-serialized and kept as a Base64 string through writeObject2
 * and readObject2. Some writes use commit, which finishes before returning, and others use apply,
 * which writes in the background.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SpUtils {

    /**
     * 保存在手机里面的文件名
     */
    private static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * 存储
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // writeObject2 writes through its own editor with apply, so the commit below covers
            // only the typed branches; the value must be Serializable or nothing is stored.
            writeObject2(sp, key, object);
        }

        editor.commit();
    }


    /**
     * 保存多个数据
     */
    public static void putValues(Context context, String... kv) {

        SharedPreferences sp = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Arguments are read as key, value pairs; with an odd count the last one is dropped, for
        // example 5 arguments store 2 pairs.
        for (int i=0; i<kv.length/2; ++i) {
            int ki = i*2;
            editor.putString(kv[ki], kv[ki+1]);
        }

        editor.apply();
    }

    /**
     * 得到保存数据的方法
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        // The type of the default decides the accessor, so a default of a different type than the
        // stored value makes the accessor throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default, or one of any other type, lands here and returns the deserialized
            // object, or the default when the key is absent.
            return sp.contains(key) ? readObject2(sp,key) : defaultObject;
        }
    }

    public static Object getValue(Context context, String key, Object defaultObject) {
        return get(context, key, defaultObject);
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();

    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(context), Context.MODE_PRIVATE);
        return  sp.contains(key);
    }

    private static Object readObject2(SharedPreferences sp,String key){
        Object obj= null;
        try {
            // If the stored value is not a String, or does not deserialize, the exception is
            // caught and null is returned.
            byte[] base64 = Base64.decode(sp.getString(key, "").getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    private static void writeObject2(SharedPreferences sp, String key, Object value) {
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // The serialized bytes are Base64-encoded because SharedPreferences can only hold them
            // as text.
            oos.writeObject(value);
            byte[] bytes = baos.toByteArray();
            String encode = new String(Base64.encode(bytes, Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, encode);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
