/*
 * Serves a fixed list of picture paths as the media store's image rows, so Robolectric tests can
 * feed album screens without a device. install() fills the shared static list and registers the
 * provider under MediaStore.AUTHORITY. Every later query, whatever its uri, projection, selection
 * or sort, returns one row per path in list order, and writes change nothing.
 */
package com.example.my.myapplication.duamai;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** Test support: the phone's media store, listing the given pictures (what the album screens query). */
public class PhonePictures extends ContentProvider {
    /**
     * Shared with every query through static state, so it holds whatever the latest install() put
     * in.
     */
    public static final ArrayList<String> paths = new ArrayList<>();

    /** Puts the pictures in the phone's media store. */
    public static void install(String... pictures) {
        // Clearing first makes each install replace the pictures of an earlier test instead of
        // adding to them.
        paths.clear();
        paths.addAll(Arrays.asList(pictures));
        Robolectric.setupContentProvider(PhonePictures.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN});
        // Date taken grows one second per index, so the first path gets 1700000000000 and the
        // third 1700000002000; the sort argument is not applied.
        for (int i = 0; i < paths.size(); i++) c.addRow(new Object[]{paths.get(i), 1700000000000L + i * 1000L});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
