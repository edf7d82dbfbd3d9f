/*
 * Lets a user pick or take one image, upload it and then submit a form that uses the returned
 * path. Subclasses give the view ids, the input check and commitData. A click is ignored when
 * login is needed (the login screen opens) or while an upload runs. The image view opens the
 * picture dialog, and any other clicked view validates, then either uploads first or commits
 * directly. uploadUrl caches the uploaded path; onActivityResult clears it whenever a new image is
 * chosen, so the next commit uploads again.
 */
package com.example.my.myapplication.duamai.base;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.activity.LoginActivity;
import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.api.ErrorPromptAction;
import com.example.my.myapplication.duamai.dialog.DialogChoiceImage;
import com.example.my.myapplication.duamai.listener.ProgressListener;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.ToastUtil;
import com.example.my.myapplication.duamai.view.RippleTextView;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 上传图片并提交数据
 */

public abstract class BaseUploadActivity extends TitlePublicActivity {

    public ImageView uploadImg;
    public String imgPath;
    private RippleTextView uploadBtn;
    private ProgressBar progressBar;
    private DialogChoiceImage pictureDialog;
    public EditText editText;
    /**
     * Null means the current image has not been uploaded yet; set from the upload response's
     * "filepath".
     */
    public String uploadUrl;
    private int width;
    /**
     * True while an upload is running; clickView ignores all clicks until a callback clears it.
     */
    private boolean isLoading;
    @Override
    protected int setContentLayoutId() {
        return 0;
    }

    @Override
    protected int setTitleText() {
        return 0;
    }

    @Override
    protected void initContentView() {
        setCommonViewId(getUploadImgId(), getUploadBtnId(), getProgressId(), getEditId());
        // 80dp in pixels, used to size both the placeholder and any chosen image.
        width = DensityUtils.dp2px(80.0F);
        Glide.with(this)
                .load(R.drawable.imgupload)
                .override(width, width)
                .into(uploadImg);
    }

    @Override
    protected void clickView(int viewId) {
        if(SampleApplicationLike.mInstance.isNeedLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if( isLoading ) return;
        // Any other id reaching here is treated as the submit button.
        if (viewId == uploadImg.getId()) {
            DensityUtils.hideKeyboard( editText );
            startPictureChoice();
        } else {
            clickCommit();
        }
    }

    public abstract int getUploadImgId();

    public abstract int getUploadBtnId();

    public abstract int getProgressId();

    public abstract int getEditId();

    public abstract void commitData();

    private void setCommonViewId(int uploadId, int btnId, int progressId, int editId) {
        uploadImg = (ImageView) findViewById(uploadId);
        uploadBtn = (RippleTextView) findViewById(btnId);
        progressBar = (ProgressBar) findViewById(progressId);
        editText = (EditText) findViewById(editId);

        uploadImg.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
    }

    private void clickCommit() {
        // A positive value is a string resource shown as the hint, and submission stops.
        int hint = checkInputIsLegel();
        if (hint > 0) {
            ToastUtil.show(this, hint);
        } else if ( uploadUrl == null ){
           // With no cached path the image is uploaded first, and commitData runs from the upload
           // callback.
           uploadFile(getConfigName(), getBuyername());
        } else {
            commitData();
        }
    }

    protected abstract String getConfigName();
    protected abstract String getBuyername();

    protected abstract int checkInputIsLegel();

    public void startPictureChoice() {
        // Created once and reused; its takePath is read back in onActivityResult for request code
        // 1.
        if (pictureDialog == null) {
            pictureDialog = new DialogChoiceImage(this);
        }
        pictureDialog.show(1);
    }

    public void uploadFile(String configName, String buyername) {
        isLoading = true;
        // imgPath must have been set by onActivityResult; new File(null) throws
        // NullPointerException.
        File file = new File(imgPath);
        progressBar.setVisibility(View.VISIBLE);
        addSubscription(DuamaiApi.uploadImage(configName, buyername, file, new ProgressListener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                // Percent of bytes sent, e.g. 512 of 2048 bytes gives 25.
                int currentProgress = (int) (bytesWritten * 100 / contentLength);
                progressBar.setProgress(currentProgress);
            }
        }, new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The response must contain "filepath". Otherwise the error is printed and
                    // prompted, uploadUrl stays null and commitData is not called.
                    uploadUrl = object.getString("filepath");
                    commitData();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    ToastUtil.show("图片上传失败");
                }
                // Cleared after both success and a missing "filepath"; on success the progress bar
                // stays visible.
                isLoading = false;
            }
        }, new ErrorPromptAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                // Clearing the path makes the next submit retry the upload.
                uploadUrl = null;
                isLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 returns a list of picked paths and only the first is used; uploadUrl is
        // cleared even when the list is null.
        if (requestCode ==  0 && data != null){
            List<String> datas = data.getStringArrayListExtra("imagePath");
            if (datas != null) {
                imgPath = datas.get(0);
                Glide.with(this)
                        .load(imgPath)
                        .override(width, width)
                        .error(R.drawable.glide_err)
                        .into(uploadImg);
            }
            uploadUrl = null;
        } else if (requestCode ==  1 && resultCode == RESULT_OK) {
            // Request 1 reads the camera path from the dialog; if the dialog or path is null it
            // returns before clearing uploadUrl.
            if (pictureDialog == null) return;
            imgPath = pictureDialog.takePath;
            if (imgPath == null) return;
            Glide.with(this)
                    .load(imgPath)
                    .override(width, width)
                    .error(R.drawable.glide_err)
                    .into(uploadImg);
            uploadUrl = null;
        }
    }
}
