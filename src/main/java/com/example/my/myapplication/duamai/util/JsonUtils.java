/*
 * Maps org.json objects onto Java beans by reflection. toBean creates an instance through its
 * no-argument constructor. It then derives a key from each public setter's name and fills it
 * through a lenient opt reader, which swallows every exception and returns a default. toBeanList
 * repeats this for each array element.
 */
package com.example.my.myapplication.duamai.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    
    /**
     * Defaults are "" here, -1 for numbers and false for booleans, so a missing or mistyped key
     * looks the same as a real value equal to the default.
     */
    public static String optString(JSONObject jsonObj, String key){
        String string = "";
        try {
            string = jsonObj.getString(key);
        } catch (Exception e) {
        }
        return string;
    }
    
    public static int optInt(JSONObject jsonObj, String key){
        int value = -1;
        try {
            value = jsonObj.getInt(key);
        } catch (Exception e) {
        }
        return value;
    }
    
    public static boolean optBoolean(JSONObject jsonObj, String key){
        boolean value = false;
        try {
            value = jsonObj.getBoolean(key);
        } catch (Exception e) {
        }
        return value;
    }
    
    public static float optFloat(JSONObject jsonObj, String key){
        float value = -1;
        try {
            // Reads the value as text and parses it, so both the number 2.5 and the string "2.5"
            // give 2.5f.
            value = Float.parseFloat(jsonObj.getString(key));
        } catch (Exception e) {
        }
        return value;
    }
    
    public static double optDouble(JSONObject jsonObj, String key){
        double value = -1;
        try {
            value = jsonObj.getDouble(key);
        } catch (Exception e) {
        }
        return value;
    }
    
    public static <T> T toBean(JSONObject jsonObj, Class<T> c){
        try {
            T t = c.newInstance();
            // getMethods includes inherited public methods, and each setter of a supported type is
            // invoked, so absent keys overwrite fields with defaults.
            for (Method m : c.getMethods()) {
                String fieldName = m.getName();
                if (fieldName.startsWith("set")) {
                    fieldName = toFieldName(fieldName);
                    applySetter(jsonObj, m, fieldName, t);
                }
            }
            return t;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return null;
    }

    /**
     * 将JSON数组转换为JAVA对象列表
     * 
     */
    public static <T> List<T> toBeanList(JSONArray array, Class<T> c){
        try {
            List<T> list = new ArrayList<T>();
            for (int i = 0; i < array.length(); i++) {
                // A failing element becomes a null entry, while an exception from the array itself
                // makes the whole result null.
                list.add(toBean(array.getJSONObject(i), c));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private static void applySetter(JSONObject jsonObj, Method setter, String key, Object t) throws Exception{
        Class<?>[] parameterTypes = setter.getParameterTypes();
        // Only the first parameter type is checked, and only String, boolean, int, float and
        // double are handled; boxed and other types are skipped.
        if (parameterTypes[0] == String.class) {
            setter.invoke(t, optString(jsonObj, key));
            
        } else if (parameterTypes[0] == boolean.class) {
            setter.invoke(t, optBoolean(jsonObj, key));
            
        } else if (parameterTypes[0] == int.class) {
            setter.invoke(t, optInt(jsonObj, key));
            
        } else if (parameterTypes[0] == float.class) {
            setter.invoke(t, optFloat(jsonObj, key));
        } else if (parameterTypes[0] == double.class) {
            setter.invoke(t, optDouble(jsonObj, key));
        }
    }

    private static String toFieldName(String name){
        // Strips "set" and lowercases the next letter: setUserName gives userName.
        String prefix = name.substring(3);
        String first = prefix.substring(0, 1).toLowerCase();
        String lastName = prefix.substring(1);
        return (first + lastName);
    }
}
