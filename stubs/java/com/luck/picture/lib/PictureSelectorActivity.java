package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the picture selector's selection screen: lists the images/videos found in
 * MediaStore (or, when it has none, in the folder named by the system property
 * picture.selector.dir, else DCIM, Pictures and Movies), lets the user tick up to the maximum and
 * returns them as LocalMedia (read back with PictureSelector.a(data)). Started with a preview list
 * it shows the picture at the given position instead.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_MIME = "mime_type";
    static final String EXTRA_MAX = "max_select_num";
    static final String EXTRA_MIN = "min_select_num";
    static final String EXTRA_SELECTED = "selected_media";
    static final String EXTRA_PREVIEW = "preview_media";
    static final String EXTRA_POSITION = "preview_position";

    private final List<LocalMedia> found = new ArrayList<>();
    private ListView listView;
    private int maxSelectNum;
    private int minSelectNum;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<LocalMedia> preview = (ArrayList<LocalMedia>) intent.getSerializableExtra(EXTRA_PREVIEW);
        if (preview != null) {
            // Unlike the library's external preview, which pages through the whole list, this stub
            // shows only the one file at the clamped position, with no swiping: a position of 7 in
            // a 3-item list shows the item at index 2.
            showPreview(preview.get(Math.max(0, Math.min(intent.getIntExtra(EXTRA_POSITION, 0), preview.size() - 1))));
            return;
        }
        maxSelectNum = intent.getIntExtra(EXTRA_MAX, 9);
        minSelectNum = intent.getIntExtra(EXTRA_MIN, 0);
        found.addAll(findMedia(intent.getIntExtra(EXTRA_MIME, PictureMimeType.ALL)));

        // The library shows a grid of thumbnails grouped into folders. This stub lists file names
        // only, with m:ss added for videos: 95000 ms gives 95000 / 60000 = 1 and 95000 / 1000 % 60
        // = 35, so "1:35".
        List<String> labels = new ArrayList<>();
        for (LocalMedia media : found) {
            String label = new File(media.a()).getName();
            if (PictureMimeType.d(media.j())) {
                label += String.format(Locale.US, "  %d:%02d", media.e() / 60000, media.e() / 1000 % 60);
            }
            labels.add(label);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        ArrayList<LocalMedia> selected = (ArrayList<LocalMedia>) intent.getSerializableExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (LocalMedia media : selected) {
                for (int i = 0; i < found.size(); i++) {
                    if (found.get(i).a().equals(media.a())) {
                        listView.setItemChecked(i, true);
                    }
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && checked().size() > maxSelectNum) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PictureSelectorActivity.this, "最多可选" + maxSelectNum + "个", Toast.LENGTH_SHORT).show();
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> chosen = checked();
                if (chosen.size() < minSelectNum) {
                    Toast.makeText(PictureSelectorActivity.this, "最少选择" + minSelectNum + "个", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, chosen));
                finish();
            }
        });
    }

    private ArrayList<LocalMedia> checked() {
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        SparseBooleanArray states = listView.getCheckedItemPositions();
        for (int i = 0; i < found.size(); i++) {
            if (states.get(i)) {
                chosen.add(found.get(i));
            }
        }
        return chosen;
    }

    private void showPreview(LocalMedia media) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        String path = media.d() != null ? media.d() : media.a();
        if (PictureSelector.imageEngine != null) {
            PictureSelector.imageEngine.a(this, path, imageView);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /**
     * The library reads media through MediaStore only. This stub falls back to a file scan when
     * that query finds nothing or fails. When the picture.selector.dir system property is set, it
     * skips MediaStore and scans only that folder. The scan looks five levels deep and keeps only
     * the extensions named in mimeOf.
     */
    private List<LocalMedia> findMedia(int mimeType) {
        List<LocalMedia> result = new ArrayList<>();
        String dir = System.getProperty("picture.selector.dir");
        if (dir == null) {
            queryMediaStore(mimeType, result);
        }
        if (result.isEmpty()) {
            List<File> files = new ArrayList<>();
            if (dir != null) {
                collect(new File(dir), files, 0);
            } else {
                collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
                collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
                collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), files, 0);
            }
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                String mime = mimeOf(file.getName());
                if (mime == null || !wanted(mimeType, mime)) {
                    continue;
                }
                long duration = PictureMimeType.d(mime) ? videoDuration(file.getAbsolutePath()) : 0;
                result.add(new LocalMedia(file.getAbsolutePath(), duration, mime));
            }
        }
        return result;
    }

    private void queryMediaStore(int mimeType, List<LocalMedia> result) {
        String selection = mimeType == PictureMimeType.IMAGE ? "media_type=1"
                : mimeType == PictureMimeType.VIDEO ? "media_type=3" : "media_type=1 OR media_type=3";
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, "duration"},
                    selection, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    result.add(new LocalMedia(path, cursor.getLong(2), cursor.getString(1)));
                }
            }
        } catch (RuntimeException e) {
            // no permission or no media provider: the folder scan takes over
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void collect(File dir, List<File> files, int depth) {
        File[] children = dir == null || depth > 4 ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files, depth + 1);
            } else {
                files.add(child);
            }
        }
    }

    private static boolean wanted(int mimeType, String mime) {
        boolean video = PictureMimeType.d(mime);
        return mimeType == PictureMimeType.ALL || (mimeType == PictureMimeType.VIDEO) == video;
    }

    private static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            case "mp4":
            case "3gp":
            case "webm":
            case "mkv":
                return "video/" + ext;
            default:
                return null;
        }
    }

    private static long videoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
