/*
 * Queries the MediaStore once, in the constructor, for every external image path and capture time,
 * and then exposes them as named groups. loadImages fills a path list, a list of distinct folder
 * names and a list of at most 30 newest photos chosen by capture second. getImageGroups rebuilds
 * the per-folder groups on each call and splits any folder of more than 100 images in two. Folders
 * are keyed by their last directory name only, so different directories that share a name are
 * merged.
 */
package com.example.my.myapplication.duamai.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaImageLoader {

    private List<String> imagePaths;
    private List<String> folderNames;
    private List<String> recentPhotos;
    private ContentResolver contentResolver;

    public MediaImageLoader(Context context) {
        this.contentResolver = context.getContentResolver();
        // The query runs synchronously, so construction costs a full MediaStore scan on the
        // calling thread.
        loadImages();
    }

    private void loadImages() {
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN}, null, null, null);

        folderNames = new ArrayList<>();
        imagePaths = new ArrayList<>();
        recentPhotos = new ArrayList<>();
        List<Integer> intervalTimes = new ArrayList<>();
        // Photos are bucketed by capture time truncated to whole seconds, and intervalTimes keeps
        // the distinct seconds.
        SparseArray<List<String>> seconds2Paths = new SparseArray<>(30);

        // A null cursor or an empty result leaves all three lists empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                String folderName = getParentFolderName(path);
                if (!folderNames.contains(folderName))
                    folderNames.add(folderName);
                imagePaths.add(path);

                int interval = toSeconds(time);
                if (!intervalTimes.contains(interval)) {
                    intervalTimes.add(interval);
                    List<String> paths = new ArrayList<>();
                    paths.add(path);
                    seconds2Paths.put(interval, paths);
                } else {
                    seconds2Paths.get(interval).add(path);
                }
            } while (cursor.moveToNext());

            // Sorting ascending and then walking from the end visits the newest seconds first.
            // Whole buckets are added while the total stays below 30, and the bucket that would
            // reach 30 is trimmed. For example, with 28 collected and a next bucket of 5, only 2
            // are taken, giving exactly 30.
            Collections.sort(intervalTimes);
            for (int i = intervalTimes.size() - 1; i >= 0; i--) {
                List<String> paths = seconds2Paths.get(intervalTimes.get(i));
                if (paths.size() + recentPhotos.size() < 30) {
                    recentPhotos.addAll(paths);
                } else {
                    int remaining = 30 - recentPhotos.size();
                    for (int j = 0; j < remaining; j++) {
                        recentPhotos.add(paths.get(j));
                    }
                    break;
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    private int toSeconds(long millis) {
        return (int) (millis / 1000);
    }

    /**
     * Every path is scanned once per folder, so the cost grows with folders × images.
     */
    private Map<String, List<String>> groupByFolder() {
        Map<String, List<String>> groups = new HashMap<>();
        for (String folderName : folderNames) {
            List<String> folderPaths = new ArrayList<>();
            for (String path : imagePaths) {
                if (getParentFolderName(path).equals(folderName)) {
                    folderPaths.add(path);
                }
            }
            groups.put(folderName, folderPaths);
        }
        return groups;
    }

    /**
     * all images will be grouped by their directory, plus a group of the most recent photos (up to 30).
     * groups that contains more than 100 photos will be divided into two groups:
     * part 1 [0, 70]; part 2 [71, 'total - 1'].
     */
    public Map<String, List<String>> getImageGroups() {
        Map<String, List<String>> originalGroups = groupByFolder();

        Map<String, List<String>> groups = new HashMap<>();
        // The recent group's key embeds its own size. Because the groups are in a HashMap, their
        // iteration order is not defined.
        groups.put("最近"+recentPhotos.size()+"张", recentPhotos);
        for (String folderName : originalGroups.keySet()) {
            if (originalGroups.get(folderName).size() > 100) {
                List<String> part1 = new ArrayList<>();
                List<String> part2 = new ArrayList<>();
                int index = 0;
                for (String path : originalGroups.get(folderName)) {
                    // For example, a folder of 150 images becomes "_1" with indexes 0 to 70 (71
                    // images) and "_2" with the remaining 79.
                    if (index <= 70) {
                        part1.add(path);
                    } else {
                        part2.add(path);
                    }
                    index++;
                }
                groups.put(folderName + "_1", part1);
                groups.put(folderName + "_2", part2);
            } else {
                groups.put(folderName, originalGroups.get(folderName));
            }
        }

        return groups;
    }

    /**
     * "/sdcard/DCIM/Camera/a.jpg" gives "Camera", a path without a slash is returned unchanged,
     * and "/a.jpg" gives an empty string.
     */
    private String getParentFolderName(String fullPath) {
        if (!fullPath.contains("/")) {
            return fullPath;
        }
        String path = fullPath.substring(0, fullPath.lastIndexOf("/"));
        return path.substring(path.lastIndexOf("/") + 1);
    }
}
