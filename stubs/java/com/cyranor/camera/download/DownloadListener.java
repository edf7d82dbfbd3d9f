package com.cyranor.camera.download;

/**
 * Stand-in for the camera module's download progress callback.
 */
public interface DownloadListener {
    /** progress in percent */
    void onProgress(int progress);
}
