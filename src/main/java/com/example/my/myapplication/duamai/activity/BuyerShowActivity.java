/*
 * Lets the user compose a buyer show from either pictures or one edited video plus at least ten
 * characters of text, then uploads the files one at a time and submits the returned server paths
 * with goodsId and joinId. Picker, trimmer and editor results come back through onActivityResult
 * under request codes 188, 908 and 910. Those results fill selectedPaths and selectedMedia, or
 * videoPath and its two segments, and refresh mediaAdapter. A non-empty videoPath switches the
 * later steps into video mode: the camera is blocked, tapping an item plays the video, and submit
 * uploads the three video files instead of the pictures. initView also starts the sticker resource
 * request and a background thread for filter setup.
 */
package com.example.my.myapplication.duamai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyranor.filter.c.j.f;
import com.cyranor.image.activity.ImageEditActivity;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.adapter.BuyerShowAdapter;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.base.BaseActivity;
import com.example.my.myapplication.duamai.bean.BaseResultBean;
import com.example.my.myapplication.duamai.bean.StickerResourceBean;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.GlideImageLoader;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iknow.android.features.trim.VideoTrimmerActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.m.j;
import com.luck.picture.lib.m.k;
import com.ralvivel.video.activity.EditVideoActivity;
import com.ralvivel.video.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class BuyerShowActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Grid adapter showing either the current picture paths or the video thumbnail; each change to
     * the selection below is pushed to it with setImagePaths or setVideoThumb.
     */
    private BuyerShowAdapter mediaAdapter;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Local paths of the chosen pictures in grid order; uploaded as they are when there is no
     * video, and openCamera stops adding once it holds five.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Picker entries handed back to PictureSelector; stays null until the picker returns pictures
     * or the editor returns a single picture.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Set together from a three-path editor reply; a non-empty videoPath marks video mode, and
     * submit queues the three in this order.
     */
    private String videoPath, videoSegment1, videoSegment2;
    /**
     * Files queued by submit; uploadFile walks it by index.
     */
    private ArrayList<String> pendingUploads;
    /**
     * Server paths collected from each successful upload, in the same order as pendingUploads, and
     * sent by submitBuyerShow.
     */
    private ArrayList<String> uploadedPaths;
    /**
     * Read from the launching intent's "goodsid" and "joinid" extras and passed unchanged to the
     * submit request.
     */
    private String goodsId;
    private String joinId;
    @BindView(R.id.edit_msg)
    EditText edit_msg;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_buying_show;
    }

    @Override
    protected void initView() {
        // Without an intent the screen closes at once, and the lists below are never created.
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.log("BuyerShowActivity intent == null");
            finish();
            return;
        }
        goodsId = intent.getStringExtra("goodsid");
        joinId = intent.getStringExtra("joinid");
        // The lists are created here, before any picker, editor or upload callback can touch them.
        selectedPaths = new ArrayList<>();
        pendingUploads = new ArrayList<>();
        uploadedPaths = new ArrayList<>();
        recycleView.setHasFixedSize(true);
        recycleView.addItemDecoration(new com.luck.picture.lib.e.a_2(4, j.a(this, 2.0F), false));
        recycleView.setLayoutManager(new GridLayoutManager(this, 4));
        mediaAdapter = new BuyerShowAdapter(this);
        recycleView.setAdapter(mediaAdapter);

        // Starts the sticker list request and the filter setup as soon as the screen is built.
        loadStickers();
    }

    @Override
    @OnClick({R.id.ivPic, R.id.ivTakePic, R.id.ivEmoji, R.id.textCommit, R.id.textCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPic:
                openPicturePicker();
                break;
            case R.id.ivTakePic:
                openCamera();
                break;
            case R.id.ivEmoji:
                onEmojiClick();
                break;
            case R.id.textCommit:
                submit();
                break;
            case R.id.textCancel:
                finish();
                break;
        }
    }

    private void onEmojiClick() {
    }

    /**
     * The builder chain ends in w(188), and the picker's result comes back to onActivityResult
     * under request code 188.
     */
    public void openPicturePicker() {
        PictureSelector.a(activity)
                .a(PictureMimeType.a())
                .a(GlideImageLoader.getInstance())
                .d(5)
                .e(1)
                .j(4)
                .o(true)
                .a(selectedMedia)
                .w(188);
    }

    /**
     * In picture mode the tapped position and selectedMedia go to PictureSelector; in video mode
     * there is only one item, so PictureVideoPlayActivity is opened on videoPath instead.
     */
    public void reselectMedia(int position) {
        if (TextUtils.isEmpty(videoPath)) {
            PictureSelector.a(activity)
                    .a(PictureMimeType.a())
                    .a(GlideImageLoader.getInstance())
                    .a(position, selectedMedia);
        } else {
            Intent intent = new Intent(this, PictureVideoPlayActivity.class);
            intent.putExtra("video_path", videoPath);
            startActivity(intent);
        }

    }

    private void openCamera() {
        // 已选满5张或已有视频时不再拍摄
        if (selectedPaths.size() == 5 || !TextUtils.isEmpty(videoPath)) {
            return;
        }
        // The editors are opened from launchEditor with startActivityForResult, so camera results
        // return to onActivityResult under 910.
        com.cyranor.camera.c_2.a(this)
                .a(com.cyranor.camera.f.a_2.Ratio_16_9)
                .a(false)
                .b(false)
                .d(true)
                .a((s, i) -> launchEditor(s, i))
                .a();
    }

    /**
     * Type 0 opens the image editor and type 1 the video editor, both under 910, so
     * onActivityResult handles them the same way; any other type opens nothing.
     */
    private void launchEditor(String path, int type) {
        if (type == 0) {//图片
            Intent intent = new Intent(this, ImageEditActivity.class);
            intent.putExtra("image_path", path);
            intent.putExtra("delete_input_file", true);
            startActivityForResult(intent, 910);
            Log.e("CameraLibrary", "拍照完成");
        } else if (type == 1) {//视频
            Intent intent = new Intent(this, EditVideoActivity.class);
            intent.putExtra("url", path);
            startActivityForResult(intent, 910);
            Log.e("CameraLibrary", "合并完成,来到这,去编辑页");
        }
    }

    /**
     * Both checks run before anything is uploaded: without a video at least two pictures are
     * needed, and the trimmed text must have 10 or more characters. With a video the queue is
     * video, segment 1, segment 2; otherwise it is the pictures in grid order. Clearing both lists
     * first keeps a repeated submit from mixing in results of an earlier attempt.
     */
    private void submit() {
        if (TextUtils.isEmpty(videoPath)) {
            if (selectedPaths.size() < 2) {
                ToastUtil.show("请选择一个视频或者最少两张图片");
                return;
            }
        }
        String s = edit_msg.getText().toString().trim();
        if(s.length() < 10){
            ToastUtil.show("请分享10字以上的购物心得");
            return;
        }
        pendingUploads.clear();
        uploadedPaths.clear();
        showWaitDialog(false, "文件上传中……");
        if (!TextUtils.isEmpty(videoPath)) {
            pendingUploads.add(videoPath);
            pendingUploads.add(videoSegment1);
            pendingUploads.add(videoSegment2);
        } else {
            pendingUploads.addAll(selectedPaths);
        }
        uploadFile(0);
    }

    // 按顺序逐个上传，全部完成后提交
    private void uploadFile(int cmoIndex) {
        // cmoIndex must be a valid index into pendingUploads; submit starts at 0 and each success
        // moves on by one.
        String filePath = pendingUploads.get(cmoIndex);
        addSubscription(DuamaiApi.uploadFile(new File(filePath), new ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onUploadResult((String) o);
            }

            // Only a JSON reply containing filepath counts as success. A reply without it,
            // unparsable text or an exception hides the dialog, shows a toast and returns, so no
            // later file is uploaded and nothing is submitted.
            public void onUploadResult(String result) {
                LogUtil.log("uploadFile:" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.has("filepath")) {
                        uploadedPaths.add(jsonObj.getString("filepath"));
                    } else {
                        hideWaitDialog();
                        if (jsonObj.has("msg")) {
                            ToastUtil.show("上传失败：" + jsonObj.getString("msg"));
                        } else {
                            ToastUtil.show("上传失败");
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideWaitDialog();
                    ToastUtil.show("上传失败");
                    return;
                }
                // Example: three video files run indexes 0, 1 and 2; after index 2 the test 3 < 3
                // is false, so the submit request follows.
                if (cmoIndex + 1 < pendingUploads.size()) {
                    uploadFile(cmoIndex + 1);
                } else {
                    submitBuyerShow();
                }
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                hideWaitDialog();
                ToastUtil.show("上传失败");
            }
        }));
    }

    /**
     * Sends the trimmed text, a flag that is true in video mode, and uploadedPaths in upload
     * order.
     */
    private void submitBuyerShow() {
        showWaitDialog(false, "数据提交中……");
        String msg = edit_msg.getText().toString().trim();
        addSubscription(DuamaiApi.submitBuyerShow(goodsId, joinId, msg, !TextUtils.isEmpty(videoPath),
                uploadedPaths, new Action1() {
                    @Override
                    public void call(Object o) {
                        onSubmitResult((String) o);
                    }

                    public void onSubmitResult(String result) {
                        hideWaitDialog();
                        try {
                            BaseResultBean resultBeanJson = new Gson().fromJson(result, BaseResultBean.class);
                            // Only result 1 counts as success: the screen then returns RESULT_OK
                            // to its caller and closes. Any other value shows the server message,
                            // or a default text when it is empty. A parse failure is only logged,
                            // because the dialog is already hidden.
                            if (1 == resultBeanJson.getResult()) {
                                ToastUtil.show("提交成功");
                                setResult(RESULT_OK, new Intent());
                                finish();
                            } else {
                                String errorMsg = resultBeanJson.getMsg();
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = "提交数据失败";
                                }
                                ToastUtil.show(errorMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorPromptAction() {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        hideWaitDialog();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, including the trimmer
        // and the editors.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 188:
                List<LocalMedia> selectMedia = PictureSelector.a(data);
                // An empty picker result opens the camera instead of changing the selection.
                if (selectMedia.isEmpty()) {
                    openCamera();
                } else {
                    selectedPaths.clear();
                    if (selectedMedia != null) {
                        selectedMedia.clear();
                    }
                    // The first item that PictureMimeType.d accepts ends the loop: the pictures
                    // are dropped and the grid is emptied. That item then goes to the trimmer
                    // under 908 or to the editor under 910, and the return skips any items after
                    // it.
                    for (LocalMedia localMedia : selectMedia) {
                        if (PictureMimeType.d(localMedia.j())) {
                            selectedPaths.clear();
                            videoPath = null;
                            videoSegment1 = null;
                            mediaAdapter.setImagePaths(selectedPaths);
                            // 过长的视频先去裁剪，否则直接进入编辑
                            if (localMedia.e() > 15900L) {
                                VideoTrimmerActivity.a(activity,
                                        k.a() ? localMedia.d() : localMedia.a(),
                                        908);
                            } else {
                                Intent intent = new Intent(activity, EditVideoActivity.class);
                                String filePath = k.a() ? localMedia.d() : localMedia.a();
                                intent.putExtra("url", filePath);
                                startActivityForResult(intent, 910);
                            }
                            return;
                        }
                        // Every other item adds the path chosen by k.a().
                        selectedPaths.add(k.a() ? localMedia.d() : localMedia.a());
                    }
                    // A picture selection replaces the whole earlier set and leaves video mode.
                    videoPath = null;
                    videoSegment1 = null;
                    selectedMedia = selectMedia;
                    mediaAdapter.setImagePaths(selectedPaths);
                }
                break;
            case 910:
                // The editors reply with a list under "url": three non-empty paths mean an edited
                // video, and one path means an edited picture; any other size changes nothing.
                ArrayList<String> filePaths = data.getStringArrayListExtra("url");
                if (filePaths != null) {
                    if (filePaths.size() == 3) {
                        if (!TextUtils.isEmpty(filePaths.get(0)) && !TextUtils.isEmpty(filePaths.get(1)) &&
                                !TextUtils.isEmpty(filePaths.get(2))){
                            videoPath = filePaths.get(0);
                            videoSegment1 = filePaths.get(1);
                            videoSegment2 = filePaths.get(2);
                            // The first segment path serves as the grid thumbnail.
                            mediaAdapter.setVideoThumb(videoSegment1);
                            selectedPaths.clear();
                            if (selectedMedia != null) {
                                selectedMedia.clear();
                            }
                        }else {
                            // A three-path reply with an empty entry keeps the previous selection.
                            ToastUtil.show("不支持的视频格式");
                            return;
                        }
                    }
                    else if (filePaths.size() == 1) {
                        // A single picture is appended to the current ones and mirrored into
                        // selectedMedia as a new LocalMedia, so the two lists stay in step.
                        String filePath = filePaths.get(0);
                        selectedPaths.add(filePath);
                        if (selectedMedia == null){
                            selectedMedia = new ArrayList<>();
                        }
                        videoPath = null;
                        videoSegment1 = null;
                        LocalMedia media = new LocalMedia();
                        media.d(filePath);
                        media.a(filePath);
                        selectedMedia.add(media);
                        mediaAdapter.setImagePaths(selectedPaths);
                    }
                }
                break;
            case 908:
                // The trimmed file then goes through the editor like a short video, so its result
                // also ends up in case 910.
                String filepathCompress = data.getStringExtra("url");
                 Intent intent = new Intent(this, EditVideoActivity.class);
                 intent.putExtra("url", filepathCompress);
                 startActivityForResult(intent, 910);
                break;
        }

    }

    /**
     * With isClearAll false, drops one picture by path from both lists; with true, leaves video
     * mode and empties the grid.
     */
    public void removeMedia(boolean isClearAll, String path) {
        if (!isClearAll) {
            for (String selectedPath : selectedPaths) {
                if (path.equals(selectedPath)) {

                    // The break right after remove is required: continuing a for-each after
                    // removing from its list makes the iterator throw
                    // ConcurrentModificationException.
                    selectedPaths.remove(selectedPath);
                    break;
                }
            }
            // Matches on the same k.a() path choice used when the entry was added.
            for (LocalMedia localMedia : selectedMedia) {
                String localPath = k.a() ? localMedia.d() : localMedia.a();
                if (path.equals(localPath)) {
                    selectedMedia.remove(localMedia);
                    break;
                }
            }
            mediaAdapter.setImagePaths(selectedPaths);
        } else {
            videoPath = null;
            videoSegment1 = null;
            selectedPaths.clear();
            mediaAdapter.setImagePaths(selectedPaths);
        }
    }

    /**
     * Requests resource types 0 to 4 and turns each entry into an item for f.a. The filter setup
     * thread starts right after the request is queued, so the two do not wait on each other.
     */
    private void loadStickers() {
        addSubscription(DuamaiApi.getResourceList("0,1,2,3,4",
                new Action1() {
                    @Override
                    public void call(Object o) {
                        onStickerListResult((String) o);
                    }

                    public void onStickerListResult(String result) {
                        Logger.logError("资源列表===>" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Nothing is built when result is false; a JSONException is printed
                            // and swallowed.
                            boolean success = jsonObject.getBoolean("result");
                            if (success) {
                                String dataContent = jsonObject.getString("data").toString();
                                JSONObject jsonObject1 = new JSONObject(dataContent);
                                List<StickerResourceBean> fullList = new Gson().fromJson(jsonObject1.getJSONArray("list").toString(), new TypeToken<List<StickerResourceBean>>() {
                                }.getType());
                                Logger.logError("list:" + fullList.get(0).getZipFolder());
                                List<com.cyranor.filter.c.j.a.a_2> items = new ArrayList<>();
                                for (int i = 0; i < fullList.size(); i++) {
                                    StickerResourceBean sticker = fullList.get(i);
                                    // Types 0 to 4 map to STICKER, FILTER, EFFECT, MAKEUP and
                                    // MULTI; any other value stays NONE.
                                    com.cyranor.filter.c.j.a.b_2 type = com.cyranor.filter.c.j.a.b_2.NONE;
                                    if (sticker.getType() == 0) {
                                        type = com.cyranor.filter.c.j.a.b_2.STICKER;
                                    } else if (sticker.getType() == 1) {
                                        type = com.cyranor.filter.c.j.a.b_2.FILTER;
                                    } else if (sticker.getType() == 2) {
                                        type = com.cyranor.filter.c.j.a.b_2.EFFECT;
                                    } else if (sticker.getType() == 3) {
                                        type = com.cyranor.filter.c.j.a.b_2.MAKEUP;
                                    } else if (sticker.getType() == 4) {
                                        type = com.cyranor.filter.c.j.a.b_2.MULTI;
                                    }
                                    // The id is the fifth "/" segment of zipFolder without ".zip",
                                    // so "p/q/r/s/abc.zip" gives "abc"; zipFolder must have at
                                    // least five segments.
                                    String uniqueIds[] = sticker.getZipFolder().split("/");
                                    String uniqueId = uniqueIds[4].replace(".zip", "");
                                    String originalName = sticker.getOriginalZipName().replace(".zip", "");

                                    items.add(new com.cyranor.filter.c.j.a.a_2(sticker.getName(),
                                            sticker.getZipFolder(),
                                            type,
                                            uniqueId,
                                            sticker.getThumbPath(),
                                            originalName,
                                            false));
                                }
                                f.a(BuyerShowActivity.this, items);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }, new ErrorPromptAction()));

        // A plain background thread keeps the two setup calls off the main thread.
        new Thread(() -> {
            initFilterResources();
        }).start();

    }

    private void initFilterResources() {
        com.cyranor.filter.c.j.a_2.a(this);
        com.cyranor.filter.c.j.b_2.a(this);
    }
}
