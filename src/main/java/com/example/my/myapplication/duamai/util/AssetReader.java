/*
 * Reads a named asset file line by line and joins the lines into one string. On an I/O error it
 * prints the stack trace and returns whatever text was read before the failure, which may be
 * empty.
 */
package com.example.my.myapplication.duamai.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public static String readAssetAsString(Context context, String filename) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(filename)))) {
            String mLine;
            // readLine strips line terminators and nothing puts them back, so an asset holding
            // "a\nb" comes back as "ab".
            while ((mLine = reader.readLine()) != null) {
                sb.append(mLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
