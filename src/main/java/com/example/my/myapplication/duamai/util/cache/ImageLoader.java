package com.example.my.myapplication.duamai.util.cache;

import android.content.Context;

import com.example.my.myapplication.duamai.util.DigestUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Preloads the videos of a vertical video pager into the app's cache, so that a page that is
 * scrolled to can play from a local file. Tasks are keyed by URL and carry their page position;
 * while the pager moves, the tasks behind the scroll direction are paused and those ahead resumed.
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Task> tasks = new LinkedHashMap<>();

    private ImageLoader(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-preload");
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        if (tasks.containsKey(url) || cachedFile(url).exists()) {
            return;
        }
        Task task = new Task(url, position);
        tasks.put(url, task);
        task.start();
    }

    public synchronized void removePreloadTask(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void removeAllPreloadTask() {
        Iterator<Task> it = tasks.values().iterator();
        while (it.hasNext()) {
            it.next().cancel();
            it.remove();
        }
    }

    /**
     * Stops the tasks at and behind position: below it when scrolling up (reverse), above it otherwise.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        for (Task task : tasks.values()) {
            if (isReverseScroll ? task.position >= position : task.position <= position) {
                task.cancel();
            }
        }
    }

    /**
     * Restarts the tasks ahead of position in the scroll direction.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        for (Task task : tasks.values()) {
            if (isReverseScroll ? task.position < position : task.position > position) {
                task.start();
            }
        }
    }

    /**
     * The local file of a fully preloaded video, or the URL itself.
     */
    public String getProxyUrl(String url) {
        File file = cachedFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File cachedFile(String url) {
        return new File(cacheDir, DigestUtil.digest(url) + ".video");
    }

    private class Task implements Runnable {
        final String url;
        final int position;
        private Future<?> future;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void start() {
            if ((future == null || future.isDone()) && !cachedFile(url).exists()) {
                future = executor.submit(this);
            }
        }

        void cancel() {
            if (future != null) {
                future.cancel(true);
            }
        }

        @Override
        public void run() {
            File target = cachedFile(url);
            File part = new File(cacheDir, target.getName() + ".part");
            HttpURLConnection conn = null;
            try {
                cacheDir.mkdirs();
                conn = (HttpURLConnection) new URL(url).openConnection();
                if (conn.getResponseCode() / 100 != 2) {
                    return;
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                part.renameTo(target);
            } catch (IOException ignored) {
                // A failed preload leaves the video to be streamed from its URL.
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                part.delete();
            }
        }
    }
}
