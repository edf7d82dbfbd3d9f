/*
 * Shows a grid of picked image paths plus a trailing empty "" entry that acts as the add slot, and
 * uploads the picked images one after another. uploadNext sends the image at currentIndex. Its
 * success or failure callback advances the index and calls onUploadResult, which starts the next
 * upload until totalCount is reached. Then it either reports the joined server paths through the
 * FinishListener or offers a dialog to retry the whole set. Progress and the retry flag are shared
 * fields read by bindHolder for the row being refreshed.
 */
package com.example.my.myapplication.duamai.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.dialog.DialogChoiceImage;
import com.example.my.myapplication.duamai.dialog.DialogHelper;
import com.example.my.myapplication.duamai.holder.ImageHolder;
import com.example.my.myapplication.duamai.listener.FinishListener;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class ImageUploadAdapter extends RecyclerView.Adapter<ImageHolder> {

    /**
     * Picked local paths. While fewer than maxCount images are picked, the last entry is "" and
     * shows as the add button.
     */
    private List<String> paths = new ArrayList<>();
    private int maxCount;
    private Context context;
    private String url;
    private DialogChoiceImage dialog;
    /**
     * Index of the path being uploaded. It doubles as the row to refresh for progress and failure
     * marks.
     */
    private int currentIndex = 0;
    private FinishListener callback;
    /**
     * Upload percentage for the current row (0 to 100), shared by all rows when bound.
     */
    private int progress;
    /**
     * Set by a failed upload so the next bind shows a retry mark. bindHolder clears it after one
     * use.
     */
    private boolean retryPending;
    /**
     * Number of images in the upload run. It is computed on the first uploadNext call while still
     * 0.
     */
    private int totalCount;
    private int successCount;
    /**
     * Server paths of successful uploads, each followed by ";". It is null until the first result
     * arrives.
     */
    private StringBuilder uploadedPaths;

    public ImageUploadAdapter(int maxCount, Context context, String url) {
        // The list starts with only the add-slot placeholder.
        paths.add("");
        this.maxCount = maxCount;
        this.context = context;
        this.url = url;
    }

    public void setCallback(FinishListener callback) {
        this.callback = callback;
    }

    /**
     * The placeholder is removed before appending and added back only while below maxCount. For
     * example, with maxCount 3, ["a",""] plus ["b"] becomes ["a","b",""], and adding ["c"] then
     * gives ["a","b","c"] with no add slot.
     */
    public void addPaths(List<String> paths) {
        removeEmptyPlaceholder();
        this.paths.addAll(paths);
        if (this.paths.size() < maxCount) {
            this.paths.add("");
        }
        notifyDataSetChanged();
    }

    public void addPath(String path) {
        removeEmptyPlaceholder();
        this.paths.add(path);
        if (paths.size() < maxCount) {
            paths.add("");
        }
        notifyDataSetChanged();
    }

    public void addTakenPhoto() {
        if (dialog != null && !TextUtils.isEmpty(dialog.takePath)) {
            this.addPath(dialog.takePath);
        }
    }

    /**
     * After removing one image the count is below the limit again, so a single placeholder is put
     * back at the end.
     */
    public void removePath(int position) {
        paths.remove(position);
        removeEmptyPlaceholder();
        paths.add("");
        notifyDataSetChanged();
    }

    /** 删除正在上传的图片 */
    public void removeCurrentPath() {
        // Unlike removePath, this does not restore the placeholder.
        paths.remove(currentIndex);
        notifyItemRemoved(currentIndex);
    }

    /**
     * Removes only the first "" entry found.
     */
    private void removeEmptyPlaceholder() {
        for (int i = 0; i < paths.size(); i ++) {
            if (paths.get(i).equals("")) {
                paths.remove(i);
                break;
            }
        }
    }

    /**
     * Counts entries up to the first "", so only the picked images before the add slot are
     * counted.
     */
    public int countPaths() {
        int count = 0;
        for (int i = 0; i < paths.size(); i ++) {
            if (!paths.get(i).equals("")) count++;
            else break;
        }
        return count;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Choosing is allowed only while nothing has been uploaded yet, meaning uploadedPaths is null
     * or holds at most one character. Tapping the add slot opens the chooser for the remaining
     * slots, for example maxCount 9 with 4 picked offers 5. Tapping a picked image removes it.
     */
    public void onItemClick(int position) {
        if (uploadedPaths == null || uploadedPaths.toString().length() <= 1) {
            if (paths.get(position).equals("")) {
                if (dialog == null) dialog = new DialogChoiceImage(context);
                dialog.show(maxCount - countPaths());
            } else {
                removePath(position);
            }
        } else {
            ToastUtil.show(context, "图片已上传成功，无需再选择图片上传");
        }
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * progress and retryPending are passed to whichever row is bound. Because the flag is cleared
     * right after, only the first row rebound after a failure receives it.
     */
    public void bindHolder(ImageHolder holder, int position) {
        holder.bindImage(position, paths.get(position), progress, retryPending);
        retryPending = false;
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img_upload, parent, false);
        return new ImageHolder(context, this, view);
    }

    /**
     * Returns the subscription for the upload started at currentIndex, or null when the list is
     * empty.
     */
    public Subscription uploadNext() {
        if (totalCount == 0) totalCount = countPaths();   // 需要上传图片的总数量
        // An index past the list is pulled back to the last entry. An empty list ends the run at
        // once.
        if (currentIndex >= paths.size()) {
            currentIndex = paths.size() - 1;
            if (currentIndex < 0) {
                finishUpload();
                return null;
            }
        }
        File file = new File(paths.get(currentIndex));
        return DuamaiApi.uploadImage(url, null, file, new ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength, boolean done) {
                // Converts bytes to a percentage, for example 512 of 2048 bytes gives 25, and
                // rebinds the current row.
                progress = (int) (bytesWrite * 100 / contentLength);
                notifyItemChanged(currentIndex);
            }
        }, new Action1<String>() {
            @Override
            public void call(String responseJson) {
                handleResult(responseJson);
            }

            // A reply without a readable "filepath" is not counted as a success, but the index
            // still advances, so the run moves on.
            public void handleResult(String responseJson) {
                if (uploadedPaths == null) {
                    uploadedPaths = new StringBuilder();
                }
                try {
                    JSONObject json = new JSONObject(responseJson);
                    uploadedPaths.append(json.getString("filepath")).append(";");
                    successCount++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                currentIndex++;
                onUploadResult();
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {    // 上传失败
                super.call(throwable);
                retryPending = true;
                progress = 0;
                notifyItemChanged(currentIndex);
                currentIndex++;
                onUploadResult();
            }
        });
    }

    /**
     * 上传结果的交互回调
     */
    private void onUploadResult() {
        // Uploads run strictly one at a time. The next one starts only from the previous one's
        // callback.
        if (currentIndex < totalCount) {    // 还没上传完，继续上传下一张
            uploadNext();
        } else if (successCount == totalCount) {    // 全部上传成功
            finishUpload();
        } else {
            // Some uploads failed. Continuing restarts the whole set, and giving up reports
            // whatever succeeded.
            DialogHelper.getDialog(context, null, "有" + (totalCount - successCount) + "张图片上传失败，是否继续上传？", "放弃", "继续",
                    new DialogInterface.OnClickListener() {    // 重新上传
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A retry starts from the first path; totalCount is kept and the
                            // results of the previous pass are cleared.
                            currentIndex = 0;
                            successCount = 0;
                            uploadedPaths = null;
                            uploadNext();
                        }
                    }, new DialogInterface.OnClickListener() {    // 放弃上传
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishUpload();
                        }
                    });
        }
    }

    /**
     * 上传工作完成之后的数据回传
     */
    private void finishUpload() {
        // Nothing is reported when no callback is set.
        if (callback != null) {
            if (successCount > 0) {
                // Drops the trailing separator, so "a;b;" is reported as "a;b".
                if (uploadedPaths.length() > 0) {
                    uploadedPaths.delete(uploadedPaths.length() - 1, uploadedPaths.length());
                }
                callback.onFinish(true, uploadedPaths.toString());
            } else {
                // With no success every row is rebound so retry marks show, and null is passed.
                // The next run starts again from the first path.
                currentIndex = 0;
                notifyDataSetChanged();
                callback.onFinish(false, null);
            }
        }
    }

    private class Placeholder {}
}
